// Stand-in for the Bukkit API, not the real server.
// A player prints, behind its name, each message it receives and, after "* ", what it undergoes.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final List<String> permissions;
    private final PrintStream out;
    private final Location location = new Location();
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();
    private final Set<String> hidden = new HashSet<String>();
    private boolean allowFlight;
    private Inventory openInventory;

    public Player(String name, boolean op, List<String> permissions, PrintStream out) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.out = out;
    }

    private void print(String text) {
        out.println("[" + name + "] " + ChatColor.stripColor(text));
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("* hears " + sound);
    }

    public Location getLocation() {
        return location;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        print("* flight " + (flight ? "on" : "off"));
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        print("* gets effect " + effect.getType());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        print("* loses effect " + type);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getName());
    }

    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getName());
            print("* no longer sees " + player.getName());
        }
    }

    public void showPlayer(Player player) {
        if (player != this) {
            hidden.remove(player.getName());
            print("* sees " + player.getName() + " again");
        }
    }

    /**
     * Gives null when no menu is open; Bukkit's getOpenInventory returns an InventoryView, which
     * shows the player's own inventory at that point.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Bukkit fires InventoryOpenEvent and returns an InventoryView here; this stub does neither.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        print("* opens menu '" + inventory.getName() + "' of " + inventory.getSize() + " slots");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("*   slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    /**
     * No InventoryCloseEvent is fired here, unlike Bukkit.
     */
    public void closeInventory() {
        openInventory = null;
        print("* menu closed");
    }
}
