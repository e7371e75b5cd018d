// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() { super(new YamlConfigurationOptions()); }

    @Override
    public YamlConfigurationOptions options() { return (YamlConfigurationOptions) super.options(); }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) try (InputStream in = new FileInputStream(file)) {
            Map<String, Object> map = new Yaml().load(in);
            if (map != null) config.values.putAll(map);
        } catch (IOException e) {
            // Throws here; Bukkit logs the failure and returns the config instead.
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
