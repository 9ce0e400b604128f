// Bukkit server stand-in: loads plugins/*.jar and runs console lines.
package org.bukkit.plugin.java;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, PluginLoader, BukkitScheduler, ConsoleCommandSender {

    final File root;
    final PrintStream out;
    final List<JavaPlugin> plugins = new ArrayList<>();
    final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
        }
        server.plugins.forEach(server::enablePlugin);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            try {
                server.run(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
        server.plugins.forEach(server::disablePlugin);
        System.exit(0);
    }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.map.get("main").toString()).newInstance();
        plugin.server = this;
        plugin.description = description;
        plugin.classLoader = loader;
        plugins.add(plugin);
        ((Map<String, Map<String, List<String>>>) description.map.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name);
            commands.put(name, command);
            for (String alias : properties.get("aliases")) {
                commands.put(alias, command);
            }
        });
        return plugin;
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (words[0].equals("join")) {
            List<String> permissions = Arrays.asList(words.length > 2 ? words[2].split(" ") : new String[0]);
            Player player = new Player() {
                public void sendMessage(String message) {
                    out.println("to " + words[1] + ": " + message);
                }

                public boolean hasPermission(String name) {
                    return permissions.contains(name);
                }
            };
            players.put(words[1], player);
            call(new PlayerJoinEvent(player));
        } else if (words[0].equals("chat")) {
            // The chat event fires on the thread running this line, not asynchronously as in
            // Bukkit, and a name that never joined gives a null player.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(words[1]), words[2]);
            call(event);
            out.println("<" + words[1] + "> " + event.getMessage());
        } else {
            boolean player = words[0].equals("cmd");
            String[] command = (player ? words[2] : line).split(" ");
            commands.get(command[0]).execute(player ? players.get(words[1]) : this, command[0], Arrays.copyOfRange(command, 1, command.length));
        }
    }

    private void call(Object event) throws Exception {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners.keySet()) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        listeners.values().removeIf(owner -> owner == plugin);
    }

    /**
     * Runs the task at once on the calling thread and returns null, whereas Bukkit schedules it
     * for a later tick and returns the task.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        task.run();
        return null;
    }

    /**
     * Starts a fresh thread and returns null, where Bukkit returns a task handle.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        new Thread(task).start();
        return null;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }
}
