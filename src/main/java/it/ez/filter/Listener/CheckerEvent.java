/*
 * Raises a shared static flag when setToUpdate is called, and on each player join messages the
 * joiner if the flag is up and they hold ezfilter.info.
 */
package it.ez.filter.Listener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells joining admins that the update check found another version.
 */
public class CheckerEvent implements Listener {

    /**
     * volatile so that a write made on another thread is seen by the join handler; nothing in this
     * class resets it.
     */
    private static volatile boolean toUpdate;

    public static void setToUpdate() {
        toUpdate = true;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        if (toUpdate && p.hasPermission("ezfilter.info")) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &enew version available, download it from spigot or Bukkit!"));
        }
    }
}
