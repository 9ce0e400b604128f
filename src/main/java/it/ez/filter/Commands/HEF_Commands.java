/*
 * Handles the ezfilter command. Senders without the ezfilter.info permission get the version and
 * credits. Holders get an admin menu, or, with the single argument reload, a disable and re-enable
 * of the plugin so it restarts from the reloaded config.
 */
package it.ez.filter.Commands;

import it.ez.filter.EzFilter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class HEF_Commands implements CommandExecutor {
    /**
     * Resolved through the class loader that loaded EzFilter, so this is the running plugin
     * instance.
     */
    Plugin plugin = EzFilter.getProvidingPlugin(EzFilter.class);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (command.getName().equalsIgnoreCase("ezfilter")) {

            // The negated check sends senders lacking ezfilter.info into this version and credits
            // branch, and everyone holding it falls through to the admin commands.
            if (!sender.hasPermission("ezfilter.info")) {

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&f&lEz&c&lFilter&7) &aRunning &fEz&cFilter &av." + plugin.getDescription().getVersion()));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&f&lEz&c&lFilter&7) &7Developed by &dexample_dev &7with love &c&l<3"));
                return true;
            } else {

                if (args.length == 0) {

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &7- &b&oAdmin Commands"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8| &e&o/ezf reload &8- &7Reload config"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8"));
                    return true;

                } else {
                    if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &eReloading...."));
                        // Disabling, then reloading, then enabling makes onEnable run again
                        // against the fresh file, rebuilding the listeners that read config when
                        // they are constructed.
                        plugin.getPluginLoader().disablePlugin(plugin);
                        plugin.reloadConfig();
                        plugin.getPluginLoader().enablePlugin(plugin);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &aThe configurations have been reloaded!"));
                        return true;

                    }
                }
            }
        }
        // Any other argument list, such as two words or an unknown one, is accepted without a
        // reply, so Bukkit never prints the usage text.
        return true;
    }
}
