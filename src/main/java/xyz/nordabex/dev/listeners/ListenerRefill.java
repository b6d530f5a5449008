/*
 * Lets players with the SimpleSoup.Refill.Sign permission turn a sign whose first line reads
 * refill into a styled station, and opens a 36-slot inventory of mushroom soup when anyone
 * right-clicks such a sign. A station is recognised only by its exact three lines of text, so the
 * text written in createRefillSign and matched in enterSign must stay identical. An optional
 * per-player cooldown is stored in cooldownMap as an end time, and a once-a-second timer drops
 * expired entries; until then, further clicks only report the remaining seconds.
 */
package xyz.nordabex.dev.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import xyz.nordabex.dev.SimpleSoup;
import xyz.nordabex.dev.ui.OptionsManager;
import xyz.nordabex.dev.ui.messages.MSG;
import xyz.nordabex.dev.ui.messages.Messages;

public class ListenerRefill implements Listener {

    /**
     * Player UUID to the epoch millisecond when their sign cooldown ends; presence of a key blocks
     * use.
     */
    HashMap<UUID, Long> cooldownMap = new HashMap<>();

    /**
     * The cleanup timer always runs, as signs can be enabled later by a reload.
     */
    public ListenerRefill() {
        Bukkit.getScheduler().runTaskTimer(SimpleSoup.getInstance(), this::checkCooldownTimer, 0, 20);
    }

    /**
     * Removes every expired cooldown. It loops over a copy of the key set, so entries can be
     * removed while looping.
     */
    private void checkCooldownTimer() {
        for (UUID uuid : new ArrayList<>(this.cooldownMap.keySet())) {
            long time = this.cooldownMap.get(uuid);
            final long current = System.currentTimeMillis();

            if (current >= time) {
                this.cooldownMap.remove(uuid);
            }
        }
    }

    @EventHandler
    public void createRefillSign(SignChangeEvent event) {
        String title = event.getLine(0);
        if (!title.equalsIgnoreCase("refill")) {
            return;
        }

        if (!event.getPlayer().hasPermission("SimpleSoup.Refill.Sign")) {
            return;
        }

        boolean enabled = OptionsManager.isRefillSignEnabled();
        if (!enabled) {
            return;
        }

        String line1 = "&2&lREFILL";
        String line2 = "Right-Click to";
        String line3 = "refill";

        // The & codes are translated, so the stored first line holds the section-sign form that
        // enterSign compares against.
        event.setLine(0, ChatColor.translateAlternateColorCodes('&', line1));
        event.setLine(1, ChatColor.translateAlternateColorCodes('&', line2));
        event.setLine(2, ChatColor.translateAlternateColorCodes('&', line3));

        new MSG("&aSuccessfully placed &eRefill Station &asign!").send(event.getPlayer());

    }

    @EventHandler
    public void enterSign(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        if (block == null) {
            return;
        }
        Material type = block.getType();

        // WALL_SIGN and SIGN_POST cover wall-mounted and standing signs; any other block is
        // ignored.
        if (type == Material.WALL_SIGN || type == Material.SIGN_POST) {
            Sign sign = (Sign) block.getState();

            // The text checks come before the action check, so a left click on a station matches
            // nothing and has no effect.
            if (sign.getLine(0).equals(ChatColor.translateAlternateColorCodes('&', "&2&lREFILL"))
                    && sign.getLine(1).equals("Right-Click to")
                    && sign.getLine(2).equals("refill")
                    && event.getAction() == Action.RIGHT_CLICK_BLOCK) {

                //Make sure the plugin is configured for refill station.
                boolean enabled = OptionsManager.isRefillSignEnabled();
                if (!enabled) {
                    new MSG(Messages.REFILL_DISABLED.get()).send(player);
                    // Cancelling stops the normal right-click interaction with the sign block.
                    event.setCancelled(true);
                    return;
                }

                int cooldown = OptionsManager.getRefillSignCooldown();

                // If cooldown is disabled, then no need to continue the following code.
                if (cooldown == 0) {
                    refill(player);
                    return;
                }

                if (this.cooldownMap.containsKey(player.getUniqueId())) {
                    long time = this.cooldownMap.get(player.getUniqueId());
                    final long current = System.currentTimeMillis();
                    long timeLeft = (time - current);
                    // Remaining time is truncated to whole seconds, so 2900 ms left is reported as
                    // 2.
                    int sec = (int) (timeLeft / 1000L);

                    new MSG(Messages.REFILL_COOLDOWN.get())
                            .replace("%cooldown%", String.valueOf(sec))
                            .send(player);
                    return;
                }

                if (!this.cooldownMap.containsKey(player.getUniqueId())) {
                    // The cooldown starts at the moment of use; a 30 s cooldown blocks the sign
                    // until now + 30000 ms.
                    this.cooldownMap.put(player.getUniqueId(), System.currentTimeMillis() + (cooldown * 1000L));
                }

                refill(player);
            }
        }
    }

    private void refill(Player player) {
        // A new inventory is built for each use, owned by the player, with 9 × 4 = 36 slots, each
        // filled with one soup; it is not stored, so what one player takes does not affect
        // another.
        Inventory inv = Bukkit.createInventory(player, 9 * 4, "Refill Station");

        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, new ItemStack(Material.MUSHROOM_SOUP));
        }
        player.openInventory(inv);
    }
}
