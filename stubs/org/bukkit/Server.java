/*
 * Loads the plug-in named in plugin.yml and plays text lines as players joining, quitting, placing
 * or breaking blocks, or sending commands.
 */
package org.bukkit;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Minecraft server, and its console: runs the plug-in that plugin.yml names. */
public class Server implements CommandSender {

    /** plugin.yml. */
    private final Map<String, Object> description;
    /** The enabled plug-in. */
    private final JavaPlugin plugin;
    /** The listeners that get events. */
    private final List<Listener> listeners = new ArrayList<>();
    /** The players online, by name. */
    private final Map<String, Player> players = new HashMap<>();
    /** One block for each "X Y Z". */
    private final Map<String, Block> blocks = new HashMap<>();

    public Server(Path root) throws Exception {

        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, root.resolve("plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {

        Server server = new Server(Path.of(args.length > 0 ? args[0] : ""));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine())
            server.perform(input.nextLine());
        server.stop();
    }

    public boolean hasPermission(String permission) {

        return true;
    }

    public void sendMessage(String message) {

        System.out.println("[console] " + message);
    }

    /**
     * Returns this server itself, unlike Bukkit, whose getPluginManager returns a separate
     * PluginManager.
     */
    public Server getPluginManager() {

        return this;
    }

    /**
     * The plugin argument is ignored, unlike Bukkit, which registers the listener under that
     * plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {

        listeners.add(listener);
    }

    public void perform(String line) throws Exception {

        String[] words = line.split(" ");
        List<String> rest = Arrays.asList(words).subList(2, words.length);
        if (words[0].equals("join")) {
            players.put(words[1], new Player() {

                public UUID getUniqueId() {

                    return UUID.nameUUIDFromBytes(words[1].getBytes());
                }

                public boolean hasPermission(String permission) {

                    return rest.contains(permission);
                }

                public void sendMessage(String message) {

                    System.out.println("[" + words[1] + "] " + message);
                }
            });
        } else if (words[0].matches("place|break")) {
            Block block = blocks.computeIfAbsent(String.join(" ", rest), Block::new);
            Player player = players.get(words[1]);
            var event = words[0].equals("place") ? new BlockPlaceEvent(block, player) : new BlockBreakEvent(block, player);
            fire(event);
            if (!event.isCancelled())
                block.setType(event instanceof BlockPlaceEvent ? Material.STONE : Material.AIR);
        } else if (words[0].equals("quit")) {
            fire(new PlayerQuitEvent(players.remove(words[1])));
        } else {
            CommandSender sender = words[0].equals("console") ? this : players.get(words[0]);
            if (((Map<?, ?>) description.get("commands")).containsKey(words[1]))
                plugin.onCommand(sender, new Command(), words[1], rest.toArray(new String[0]));
            else
                sender.sendMessage("Unknown command");
        }
    }

    public void stop() {

        plugin.onDisable();
    }

    private void fire(Object event) throws Exception {

        // Handlers run in registration order with no event priorities, unlike Bukkit, which orders
        // them by priority.
        for (Listener listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }
}
