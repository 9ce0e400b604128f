// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.StandInServer;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

    private static StandInServer server;

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Always false here, whereas Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static String getName() {
        return "StandInServer";
    }
}
