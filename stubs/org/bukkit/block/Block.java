package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for Bukkit's Block: prints its type changes as "X Y Z TYPE". */
public class Block {

    /** The position, as "X Y Z". */
    private final String position;

    public Block(String position) {

        this.position = position;
    }

    public void setType(Material type) {

        System.out.println(position + " " + type);
    }
}
