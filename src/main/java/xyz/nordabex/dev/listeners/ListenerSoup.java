/*
 * Lets a player drink mushroom soup instantly by clicking with it in hand, through three handlers:
 * clicking an entity, clicking air or a block, and hitting an entity. Each use heals up to 7
 * health points and sets food and saturation to 20. One tick later the held slot is cleared when
 * auto-delete is on, or otherwise gets an empty bowl. The left-click and right-click options, read
 * on every event, decide which clicks count. preventDoubleSoup blocks a second soup for the same
 * player until the delayed slot change has run, and a timer also empties it every 5 ticks.
 */
package xyz.nordabex.dev.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import xyz.nordabex.dev.SimpleSoup;
import xyz.nordabex.dev.ui.OptionsManager;

public class ListenerSoup implements Listener {

    private final SimpleSoup plugin;
    /**
     * UUIDs of players whose soup has been used but whose held slot has not yet been changed; an
     * entry is added before healing and removed by the one-tick task.
     */
    private final List<UUID> preventDoubleSoup = new ArrayList<>();

    public ListenerSoup() {
        this.plugin = SimpleSoup.getInstance();
        // First run after 1 tick, then every 5 ticks, wiping the whole list whether or not slot
        // changes are still pending.
        Bukkit.getScheduler().runTaskTimer(plugin, this::checkDoubleSoupArray, 1, 5);
    }

    private void checkDoubleSoupArray() {
        this.preventDoubleSoup.clear();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityInteractAtEntity(PlayerInteractAtEntityEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getItemInHand();
        // The slot index is captured now, so the delayed task edits this slot even if the player
        // switches items during the tick.
        int slot = event.getPlayer().getInventory().getHeldItemSlot();

        if (item == null) {
            return;
        }

        if (item.getType() == Material.MUSHROOM_SOUP) {

            if (this.preventDoubleSoup.contains(player.getUniqueId())) {
                return;
            }

            // Exact equality is used, so any health below the maximum, however slight, still
            // consumes a soup.
            if (player.getHealth() == player.getMaxHealth()) {
                return;
            }

            // A switched-off click type changes nothing, hunger included.
            boolean RIGHTCLICK = OptionsManager.isRightClickEnabled();
            if (!RIGHTCLICK) {
                return;
            }

            this.preventDoubleSoup.add(player.getUniqueId());
            // Healing is capped at max health: at 15 of 20, 15 + 7 = 22 is clamped to 20, while at
            // 10 it becomes 17.
            double toHeal = Math.min(player.getHealth() + 7D, player.getMaxHealth());
            player.setFoodLevel(20);
            player.setSaturation(20);

            boolean AUTOREMOVE = OptionsManager.isAutoDeleteEnabled();

            // RIGHTCLICK is already true here, so the choice depends only on AUTOREMOVE: clear the
            // slot, or else put a bowl in it.
            if (RIGHTCLICK && AUTOREMOVE) {
                player.setHealth(toHeal);
                // The slot change runs one tick after this event, and removing the UUID there is
                // what re-enables soup use before the 5-tick wipe.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.getInventory().clear(slot);
                        player.updateInventory();
                        preventDoubleSoup.remove(player.getUniqueId());
                    }
                }.runTaskLater(this.plugin, 1);
                return;
            }

            if (RIGHTCLICK) {
                player.setHealth(toHeal);
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.getInventory().setItem(slot, new ItemStack(Material.BOWL));
                        player.updateInventory();
                        preventDoubleSoup.remove(player.getUniqueId());
                    }
                }.runTaskLater(this.plugin, 1);
            }
        }
    }


    @EventHandler(priority = EventPriority.LOWEST)
    public void soup(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        int slot = event.getPlayer().getInventory().getHeldItemSlot();

        // event.getItem() is the item used in the interaction, so a click with an empty hand
        // returns here.
        if (event.getItem() == null) {
            return;
        }

        if (event.getItem().getType() == Material.MUSHROOM_SOUP) {

            if (this.preventDoubleSoup.contains(player.getUniqueId())) {
                return;
            }

            if (player.getHealth() == player.getMaxHealth()) {
                return;
            }

            // A switched-off click type changes nothing, hunger included.
            Action action = event.getAction();
            // Only the four air and block click actions set left or right; any other action leaves
            // both false.
            boolean left = action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK;
            boolean right = action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
            boolean LEFTCLICK = OptionsManager.isLeftClickEnabled();
            boolean RIGHTCLICK = OptionsManager.isRightClickEnabled();
            // Passes when both click types are enabled (with any action at all) or when the
            // enabled type matches the click; with only left enabled, a right click fails all
            // three terms and nothing changes.
            if (!(LEFTCLICK && RIGHTCLICK) && !(LEFTCLICK && left) && !(RIGHTCLICK && right)) {
                return;
            }

            this.preventDoubleSoup.add(player.getUniqueId());
            double toHeal = Math.min(player.getHealth() + 7D, player.getMaxHealth());
            player.setFoodLevel(20);
            player.setSaturation(20);

            boolean AUTOREMOVE = OptionsManager.isAutoDeleteEnabled();

            // With both click types enabled, the action is not checked again, so these first two
            // branches handle every click.
            if (LEFTCLICK && RIGHTCLICK && AUTOREMOVE) {
                player.setHealth(toHeal);
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.getInventory().clear(slot);
                        player.updateInventory();
                        preventDoubleSoup.remove(player.getUniqueId());
                    }
                }.runTaskLater(this.plugin, 1);
                return;
            }

            if (LEFTCLICK && RIGHTCLICK) {
                player.setHealth(toHeal);
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.getInventory().setItem(slot, new ItemStack(Material.BOWL));
                        player.updateInventory();
                        preventDoubleSoup.remove(player.getUniqueId());
                    }
                }.runTaskLater(this.plugin, 1);
                return;
            }


            // From here on exactly one click type is enabled, and the gate above already ensured
            // that the action matches it, so each action check repeats that test.
            if (LEFTCLICK && AUTOREMOVE) {
                if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().clear(slot);
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                    return;
                }
            }

            if (LEFTCLICK) {
                if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().setItem(slot, new ItemStack(Material.BOWL));
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                    return;
                }
            }

            // Right-click only: the same two outcomes as the left-click branches, clearing the
            // slot or leaving a bowl.
            if (RIGHTCLICK && AUTOREMOVE) {
                if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().clear(slot);
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                    return;
                }
            }

            if (RIGHTCLICK) {
                if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().setItem(slot, new ItemStack(Material.BOWL));
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void soupWhileAttacking(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            // Captured before the delayed task so the bowl or clear lands in the slot used for the
            // hit.
            int slot = player.getInventory().getHeldItemSlot();

            if (player.getInventory().getItemInHand() == null) {
                return;
            }

            if (player.getInventory().getItemInHand().getType() == Material.MUSHROOM_SOUP) {

                if (this.preventDoubleSoup.contains(player.getUniqueId())) {
                    return;
                }

                if (player.getHealth() == player.getMaxHealth()) {
                    return;
                }

                // A switched-off click type changes nothing, hunger included.
                boolean LEFTCLICK = OptionsManager.isLeftClickEnabled();
                if (!LEFTCLICK) {
                    return;
                }

                // Marked before healing so that another event in the same tick finds the UUID and
                // returns early.
                this.preventDoubleSoup.add(player.getUniqueId());
                double toHeal = Math.min(player.getHealth() + 7D, player.getMaxHealth());
                player.setFoodLevel(20);
                player.setSaturation(20);

                boolean AUTOREMOVE = OptionsManager.isAutoDeleteEnabled();

                if (LEFTCLICK && AUTOREMOVE) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().clear(slot);
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                    return;
                }

                if (LEFTCLICK) {
                    player.setHealth(toHeal);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.getInventory().setItem(slot, new ItemStack(Material.BOWL));
                            player.updateInventory();
                            preventDoubleSoup.remove(player.getUniqueId());
                        }
                    }.runTaskLater(this.plugin, 1);
                }
            }
        }
    }
}
