// Stand-in for the Bukkit API, not the real server.
package org.bukkit.potion;

/**
 * Bukkit's is a class with many types.
 */
public enum PotionEffectType {
    JUMP
}
