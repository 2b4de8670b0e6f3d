package org.bukkit.configuration.file;

import java.util.HashMap;

/** Stand-in for Bukkit's FileConfiguration. */
public class FileConfiguration extends HashMap<String, Object> {

    public int getInt(String path) {

        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String path) {

        return (String) get(path);
    }
}
