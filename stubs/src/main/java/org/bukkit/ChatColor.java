// Bukkit API stand-in.
package org.bukkit;

/**
 * A plain class here, whereas Bukkit's ChatColor is an enum.
 */
public class ChatColor {

    public static String translateAlternateColorCodes(char altChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altChar, text);
    }
}
