/*
 * Fetches the latest version string of a resource on a Bukkit async task and passes the first
 * whitespace-separated token of the response to a consumer; I/O failures are reported on the
 * console instead.
 */
package it.ez.filter.Updater;

import it.ez.filter.EzFilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class UpdateChecker {

    private EzFilter plugin;
    private int pluginID;

    public UpdateChecker(EzFilter plugin, int pluginID) {
        this.plugin = plugin;
        this.pluginID = pluginID;
    }

    public void getLatestVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            // The base URL comes from the ezfilter.updateUrl system property when set and from the
            // default endpoint otherwise, with the ID appended directly, as in resource=80788.
            try (InputStream inputStream = new URL(System.getProperty("ezfilter.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + this.pluginID).openStream();
                 Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&f&lEz&c&lFilter&8) &c&lUpdate checker is broken, can't find an update! &8- &eContact example_dev"));
            }
        });
    }
}
