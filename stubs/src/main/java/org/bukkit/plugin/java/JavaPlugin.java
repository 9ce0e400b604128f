// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    StandInServer server;
    PluginDescriptionFile description;
    ClassLoader classLoader;
    boolean enabled;
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return ((StandInServer) Bukkit.getServer()).plugins.stream().filter(plugin -> plugin.classLoader == clazz.getClassLoader()).findFirst().get();
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginLoader getPluginLoader() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public File getDataFolder() {
        return new File(server.root, "plugins/" + description.getName());
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Runs onEnable or onDisable on every call, whereas Bukkit's setEnabled does so only when
        // the state changes.
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public PluginCommand getCommand(String name) {
        // Reads the server-wide map, so another plug-in's command or alias comes back too; Bukkit
        // returns only commands this plug-in owns.
        return server.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        Map<String, Object> defaults = new Yaml().load(classLoader.getResourceAsStream("config.yml"));
        defaults.forEach(config::addDefault);
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (!file.exists()) {
            getDataFolder().mkdirs();
            try {
                Files.copy(classLoader.getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
