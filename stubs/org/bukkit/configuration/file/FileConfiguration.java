/*
 * A config map whose getInt throws on a missing key, unlike Bukkit, which returns 0.
 */
package org.bukkit.configuration.file;

import java.util.HashMap;

/** Stand-in for Bukkit's FileConfiguration. */
public class FileConfiguration extends HashMap<String, Object> {

    public int getInt(String path) {

        return (int) get(path);
    }

    public String getString(String path) {

        return (String) get(path);
    }
}
