// Bukkit API stand-in.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    void reloadConfig();

    PluginLoader getPluginLoader();

    Logger getLogger();
}
