// Stand-in for the Bukkit API, not the real server.
// The stand-in server: loads the plug-in named by plugin.yml and drives it from lines of input
// (join NAME [op] [PERMISSION ...], quit NAME, NAME /COMMAND ARGS..., click NAME SLOT [shift], stop,
// any other line is a console command), printing what the console and each player receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit declares Server as an interface; this stub is a class that also loads the plug-in and
 * feeds it input lines.
 */
public class Server {

    public final File folder;
    public final PluginDescriptionFile description;
    final CommandSender console;
    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final JavaPlugin plugin;

    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.folder = folder;
        this.out = out;
        console = message -> out.println("[console] " + ChatColor.stripColor(message));
        description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * An offline name throws in this stub, unlike Bukkit, whose getPlayer returns null.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** Handles one line of input; false once the server has stopped. */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return true;
        } else if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length), out);
            players.put(player.getName(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
            players.remove(words[1]);
        } else if (words[0].equals("click")) {
            Player player = getPlayer(words[1]);
            if (player.getOpenInventory() == null) {
                throw new IllegalStateException(player.getName() + " has no menu open");
            }
            InventoryClickEvent event = new InventoryClickEvent(player, Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                out.println("[" + player.getName() + "] * click on slot " + words[2] + " cancelled");
            }
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else {
            dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The returned boolean is ignored here; Bukkit shows the command's usage message when
            // it is false.
            command.getExecutor().onCommand(sender, command, label, args);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.line(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("[server] error: " + e);
            }
        }
        server.line("stop");
    }
}
