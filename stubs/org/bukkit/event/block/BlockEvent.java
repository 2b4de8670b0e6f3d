package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's BlockEvent: a player's cancellable action on a block. */
public class BlockEvent {

    /** The block. */
    private final Block block;
    /** The player. */
    private final Player player;
    /** Whether a listener cancelled the action. */
    private boolean cancelled;

    public BlockEvent(Block block, Player player) {

        this.block = block;
        this.player = player;
    }

    public Block getBlock() {

        return block;
    }

    public Player getPlayer() {

        return player;
    }

    public boolean isCancelled() {

        return cancelled;
    }

    public void setCancelled(boolean cancelled) {

        this.cancelled = cancelled;
    }
}
