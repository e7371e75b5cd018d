/*
 * Fetches the latest published version of a resource on an asynchronous scheduler task and passes
 * the first line of the reply to the given consumer. The consumer therefore runs off the calling
 * thread. On an I/O failure it is never called, and an error goes to the console instead.
 */
package com.eldezo.plugin.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getLatestVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String url = System.getProperty("clearchat.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + this.resourceId;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
                // An empty reply makes readLine give null, and that null is what the consumer
                // receives.
                consumer.accept(reader.readLine());
            } catch (IOException exception) {
                Logger.log(Logger.LogLevel.ERROR, "Unable to check for updates: " + exception.getMessage());
            }
        });
    }
}
