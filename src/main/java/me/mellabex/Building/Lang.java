/*
 * Static holder for chat messages read from the config, with color codes translated.
 */
package me.mellabex.Building;

class Lang {
    static String noPermission;
    static String noConsoleAllowed;
    static String blockLimitReached;
    static String noOwnership;
    static String configReloaded;
    static String inPersistent;
    static String noLongerPersistent;
}
