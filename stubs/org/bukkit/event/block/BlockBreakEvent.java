package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's BlockBreakEvent. */
public class BlockBreakEvent extends BlockEvent {

    /**
     * Unlike Bukkit's, this stub tracks no experience to drop.
     */
    public BlockBreakEvent(Block block, Player player) {

        super(block, player);
    }
}
