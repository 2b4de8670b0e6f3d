/*
 * Tracks blocks placed by players with permission to build and removes them again when their
 * placer quits or the plugin shuts down. Each placement is recorded against the placer's UUID in a
 * shared map, which every listener consults: placing checks it against the configured per-player
 * limit, breaking checks ownership, and quitting clears the player's entries. The command toggles
 * a per-player persistent mode that skips tracking, or reloads the config into the Lang and
 * Settings statics. onEnable must call loadCfg before any event uses those statics.
 */
package me.mellabex.Building;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Maps each tracked block to its placer's UUID; putting an equal block again overwrites the
     * owner.
     */
    private HashMap<Block, UUID> storedBlocks = new HashMap<>();
    /**
     * Players here are still limit-checked, but their new placements are not recorded, so those
     * blocks stay after quit or shutdown; the toggle adds a UUID only when absent.
     */
    private List<UUID> inPersistent = new ArrayList<>();

    @Override
    public void onEnable() {

        getServer().getPluginManager().registerEvents(this, this);
        loadCfg();
    }

    @Override
    public void onDisable() {

        // An explicit iterator lets entries be removed while walking the map; every tracked block
        // is turned to air so none survives the shutdown.
        Iterator<Map.Entry<Block, UUID>> iterator = storedBlocks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Block, UUID> blockUUIDEntry = iterator.next();
            blockUUIDEntry.getKey().setType(Material.AIR);
            iterator.remove();
        }
    }

    private void loadCfg() {

        // Writes the bundled config only when no file exists yet, so edited values are kept.
        saveDefaultConfig();
        Settings.blockLimit = getConfig().getInt("block-limit");
        Lang.noPermission = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-no-permission"));
        Lang.noConsoleAllowed = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-no-console"));
        Lang.blockLimitReached = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-block-limit"));
        Lang.noOwnership = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-no-ownership"));
        Lang.configReloaded = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-config-reloaded"));
        Lang.inPersistent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-in-persistent"));
        Lang.noLongerPersistent = ChatColor.translateAlternateColorCodes('&', getConfig().getString("msg-no-longer-persistent"));
    }

    private void reloadCfg() {

        // Rereading the file first is what lets loadCfg see edits made since startup.
        reloadConfig();
        loadCfg();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdName, String[] args) {

        // Only a single argument of reload or persistent is handled; anything else falls through
        // to the help text, and returning true stops Bukkit from printing its usage line.
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("building.reload")) {
                    reloadCfg();
                    sender.sendMessage(Lang.configReloaded);
                } else {
                    sender.sendMessage(Lang.noPermission);
                }
                return true;
            } else if (args[0].equalsIgnoreCase("persistent")) {
                if (sender.hasPermission("building.persistent")) {
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        // Toggles the mode: a second call undoes the first.
                        if (inPersistent.contains(p.getUniqueId())) {
                            inPersistent.remove(p.getUniqueId());
                            p.sendMessage(Lang.noLongerPersistent);
                        } else {
                            inPersistent.add(p.getUniqueId());
                            p.sendMessage(Lang.inPersistent);
                        }
                    } else {
                        sender.sendMessage(Lang.noConsoleAllowed);
                    }
                } else {
                    sender.sendMessage(Lang.noPermission);
                }
                return true;
            }
        }
        // Senders lacking this permission get no reply at all.
        if (sender.hasPermission("building.help"))
            sender.sendMessage("§eCommands:\n§7/building reload\n/building persistent");

        return true;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {

        // Placements already cancelled by another listener are neither counted nor tracked.
        if (!e.isCancelled()) {
            // Scans every tracked entry on each placement, so cost grows with the total number of
            // tracked blocks.
            int blockCount = storedBlocks.entrySet().stream().filter(entry ->
                    entry.getValue().equals(e.getPlayer().getUniqueId())).collect(Collectors.toList()).size();
            // With a limit of 3 and three tracked blocks, 3 + 1 <= 3 fails and the placement is
            // cancelled unless the player can bypass. This check runs before the persistent test,
            // so a player at the limit is refused even when the block would go untracked.
            if (blockCount + 1 <= Settings.blockLimit || e.getPlayer().hasPermission("building.limit.bypass")) {
                if (!inPersistent.contains(e.getPlayer().getUniqueId()) && e.getPlayer().hasPermission("building.use"))
                    storedBlocks.put(e.getBlock(), e.getPlayer().getUniqueId());
            } else {
                e.setCancelled(true);
                e.getPlayer().sendMessage(Lang.blockLimitReached);
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {

        if (!e.isCancelled() && storedBlocks.containsKey(e.getBlock())) {
            // Only the recorded owner or a bypassing player may break it; an allowed break drops
            // the entry, freeing one slot toward the limit.
            if (!storedBlocks.get(e.getBlock()).equals(e.getPlayer().getUniqueId()) && !e.getPlayer().hasPermission("building.ownership.bypass")) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(Lang.noOwnership);
            } else {
                storedBlocks.remove(e.getBlock());
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        // Clear the leaving player's blocks and stop tracking them
        storedBlocks.entrySet().removeIf(entry -> {
            // Returning true makes removeIf drop the entry after the block is set to air.
            if (entry.getValue().equals(e.getPlayer().getUniqueId())) {
                entry.getKey().setType(Material.AIR);
                return true;
            }
            return false;
        });
    }
}
