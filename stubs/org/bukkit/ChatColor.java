package org.bukkit;

/** Stand-in for Bukkit's ChatColor: turns & colour codes into § codes. */
public class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {

        return text.replaceAll("(?i)" + altColorChar + "(?=[0-9a-fk-or])", "§");
    }
}
