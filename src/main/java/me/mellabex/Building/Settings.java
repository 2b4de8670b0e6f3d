/*
 * Static holder for the per-player tracked block limit from config.
 */
package me.mellabex.Building;

class Settings {
    static int blockLimit;
}
