/*
 * Writes a message to the server console behind a gold "[ClearChat] " tag, in green for SUCCESS
 * and red for ERROR.
 */
package com.eldezo.plugin.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Logger {
    public enum LogLevel { SUCCESS, ERROR }

    public static void log(LogLevel level, String message) {
        ChatColor color = level == LogLevel.SUCCESS ? ChatColor.GREEN : ChatColor.RED;
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[ClearChat] " + color + message);
    }
}
