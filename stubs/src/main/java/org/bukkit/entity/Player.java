// Stand-in for Bukkit's Player: an online player held in memory by the stand-in server, with the
// UUID that an offline-mode server makes from the name.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private Location location = new Location(0, 64, 0);
    private Inventory openInventory;

    public Player(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uniqueId) == this;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value; Bukkit throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    /**
     * Only added nodes count; Bukkit also grants nodes by default and operator status.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(name, message);
    }

    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
    }

    /**
     * Null when none is open; Bukkit returns the player's own inventory view instead.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void updateInventory() {
    }
}
