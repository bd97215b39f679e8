// Stand-in for the Bukkit API, not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory that the player has open. */
public class InventoryClickEvent {

    private final Player player;
    private final Inventory inventory;
    private final int slot;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(Player player, int slot, boolean shiftClick) {
        this.player = player;
        this.inventory = player.getOpenInventory();
        this.slot = slot;
        this.shiftClick = shiftClick;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    /**
     * Always CONTAINER in this stub; Bukkit gives the type of the clicked slot, such as QUICKBAR
     * or OUTSIDE.
     */
    public InventoryType.SlotType getSlotType() {
        return InventoryType.SlotType.CONTAINER;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Player getWhoClicked() {
        return player;
    }

    public int getSlot() {
        return slot;
    }
}
