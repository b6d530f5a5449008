// Stand-in for Bukkit's PlayerInventory: 36 slots and the held one.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    // Nothing in the stand-in switches the held slot, so it stays the first.
    private final int heldItemSlot = 0;

    public PlayerInventory() {
        super(36, "Player");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public ItemStack getItemInHand() {
        return getItem(heldItemSlot);
    }
}
