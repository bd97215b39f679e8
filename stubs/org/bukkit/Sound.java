// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public enum Sound {
    CREEPER_HISS, NOTE_PLING
}
