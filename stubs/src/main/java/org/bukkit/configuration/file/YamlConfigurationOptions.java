// Bukkit API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    /**
     * The header is only stored here and nothing reads it back, unlike Bukkit, where header()
     * returns it.
     */
    public YamlConfigurationOptions header(String value) { header = value; return this; }
}
