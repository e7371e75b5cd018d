// Bukkit API stand-in.
package org.bukkit.configuration.file;

/**
 * These options are built with no configuration here, unlike Bukkit, whose constructor takes the
 * configuration they belong to.
 */
public class FileConfigurationOptions {
    private boolean copyDefaults;
    String header;

    public FileConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
    public boolean copyDefaults() { return copyDefaults; }
}
