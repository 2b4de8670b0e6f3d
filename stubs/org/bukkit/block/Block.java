package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for Bukkit's Block: one position, whose type changes are printed as "X Y Z TYPE". */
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
