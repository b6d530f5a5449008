// Stand-in for Bukkit's Inventory: numbered slots, null where empty.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Bukkit's Inventory is an interface, but this stub is a concrete class built with a fixed size
 * and title.
 */
public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public void clear(int index) {
        contents[index] = null;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /** Puts each item into the first empty slot (nothing stacks); returns those that found none. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < contents.length && contents[slot] != null) slot++;
            if (slot < contents.length) contents[slot] = items[i];
            else leftOver.put(i, items[i]);
        }
        return leftOver;
    }
}
