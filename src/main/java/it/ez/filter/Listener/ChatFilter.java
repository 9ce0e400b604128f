/*
 * Replaces a chat message with a random configured line when any space-separated word equals an
 * entry in Configurations.Words, ignoring case; players with ezfilter.bypass are skipped.
 */
package it.ez.filter.Listener;

import it.ez.filter.EzFilter;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class ChatFilter implements Listener {

    Random rand = new Random();
    Plugin plugin = EzFilter.getProvidingPlugin(EzFilter.class);

    /**
     * Read once when the listener is built, so changes need the re-enable done by the reload
     * command; the list must be non-empty, since nextInt rejects a bound of zero.
     */
    List<String> messages = plugin.getConfig().getStringList("Messages");

    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();

        if (p.hasPermission("ezfilter.bypass")) {
            return;
        }

        String msg = e.getMessage();

        // Punctuation stays attached, so with the banned word bad the token bad! does not match,
        // and double spaces yield empty tokens.
        String[] words = msg.split(" "); //DIVIDE LE PAROLE GRAZIE ALLO SPAZIO

        List<String> bannedWords = plugin.getConfig().getStringList("Configurations.Words");

        for (String word : words) {
            for (String ezwords : bannedWords) {
                if (word.equalsIgnoreCase(ezwords)) {

                    msg = messages.get(rand.nextInt(messages.size()));

                    e.setMessage(ChatColor.translateAlternateColorCodes('&',msg));
                    // Returns after the first hit, because the whole message has already been
                    // replaced.
                    return;

                }
            }
        }
    }
}
