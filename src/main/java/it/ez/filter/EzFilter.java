/*
 * Starts the chat filter plugin. onEnable stores the static instance, merges and saves the config,
 * binds the ezfilter command, registers the chat and checker listeners, and starts an asynchronous
 * update check and bStats metrics before printing a console banner. The update check compares the
 * remote version with the one in the plugin description, and on any difference it logs a download
 * notice and calls CheckerEvent.setToUpdate. onDisable only logs a shutdown line.
 */
package it.ez.filter;

import it.ez.filter.Commands.HEF_Commands;
import it.ez.filter.Listener.ChatFilter;
import it.ez.filter.Listener.CheckerEvent;
import org.bstats.bukkit.Metrics;
import it.ez.filter.Updater.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EzFilter extends JavaPlugin {

    /**
     * Holds the object returned by getConfig once loadConfigs has run, and is null before
     * onEnable.
     */
    public FileConfiguration config;

    private static EzFilter instance;
    /**
     * Appended to the update endpoint URL by UpdateChecker to name the resource to query.
     */
    private static int pluginId = 80788;
    /**
     * Fetched when the plugin object is constructed, before onEnable runs.
     */
    PluginManager pm = Bukkit.getPluginManager();

    /**
     * Passed to the bStats Metrics constructor in onEnable.
     */
    private static int bstatsid = 8005;

    private void loadConfigs() {
        config = getConfig();
        // copyDefaults makes keys that exist in the bundled default config but are missing from
        // the user's file readable through this object, and saveDefaultConfig writes the bundled
        // file only when no config.yml exists yet.
        config.options().copyDefaults(true);
        saveDefaultConfig();
    }

    private void loadCommands() {
        // getCommand returns null unless ezfilter is declared in plugin.yml, so that declaration
        // is required here.
        getCommand("ezfilter").setExecutor(new HEF_Commands());
    }

    private void loadListener() {
        pm.registerEvents(new ChatFilter(), this);
        pm.registerEvents(new CheckerEvent(), this);
    }

    private void checkUpdate() {
        // The callback runs on the asynchronous task started by UpdateChecker, not on the main
        // server thread, and it is skipped when the response is empty or the request fails.
        new UpdateChecker(this, pluginId).getLatestVersion(version -> {
            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &eChecking for new Updates...."));
            // Only a case-insensitive string match counts as current: a local 1.2 against a remote
            // 1.3 takes the else branch, and so would a remote 1.1.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &a&lPerfect! &oYou are using the latest version of the plugin!"));
            } else {
                getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &enew version available, download it from spigot or Bukkit!"));
                getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &a&o&lV." +  version + " &8- &3www.spigotmc.org/resources/74643"));
                CheckerEvent.setToUpdate();
            }
        });
    }

    /**
     * The order matters. The instance is set first for getInstance callers. The config is loaded
     * before the listeners are built because ChatFilter reads it in its field initializers. The
     * update result arrives later from its async task, so its lines can print after the banner.
     */
    @Override
    public void onEnable() {

        //setup classes
        instance = this;

        //load configs
        loadConfigs();

        //load Commands
        loadCommands();

        //load listener
        loadListener();

        //check updates
        checkUpdate();

        //InitStats
        new Metrics(this, bstatsid);

        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e     /$$$$$$$$ /$$$$$$$$"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$_____/|_____ $$ "));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$           /$$/ "));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$$$$       /$$/  "));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$__/      /$$/   "));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$        /$$/    "));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    | $$$$$$$$ /$$$$$$$$"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e    |________/|________/"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fStatus: &eEnabled Successfully"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fVersion: &e" + this.getDescription().getVersion()));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fCompatible with: &e1.8 - 1.16.1"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fNative MVersion: &e1.16.1"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fEFVersion: &eBETA"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fbStats: &eEnabled"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fAuthor: &eexample_dev"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&e&l!&7) &e&oDon't forget to rate this plugin 5 STARS!! &7(&e&l!&7)"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7"));

    }

    @Override
    public void onDisable() {

        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e=====&c=====&e=====&c=====&e=====&c=====&e=====&c=====&e====="));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7(&fEz&cFilter&7) &c&oDisabled &8- &ev." + this.getDescription().getVersion()));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c=====&e=====&c=====&e=====&c=====&e=====&c=====&e=====&c====="));

    }

    /**
     * Returns null until onEnable has run.
     */
    public static EzFilter getInstance() {
        return instance;
    }
}
