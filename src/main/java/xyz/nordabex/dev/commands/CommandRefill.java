/*
 * Charges the player through the plugin's Vault economy and adds mushroom soups to their
 * inventory, either at once or after a warm-up. onCommand records each waiting player's end time
 * in warmup and their starting location in position. The one-second timer started in the
 * constructor walks both maps to cancel on movement, send the countdown and finally call
 * giveSoups. Every put and remove on the two maps is done as a pair, since the timer reads both
 * for each key. Settings and message texts are read on each call rather than cached here.
 */
package xyz.nordabex.dev.commands;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import xyz.nordabex.dev.SimpleSoup;
import xyz.nordabex.dev.ui.OptionsManager;
import xyz.nordabex.dev.ui.messages.MSG;
import xyz.nordabex.dev.ui.messages.Messages;

public class CommandRefill implements CommandExecutor {

    SimpleSoup plugin;

    /**
     * Maps a player's UUID to the epoch millisecond at which their warm-up ends; the key's
     * presence marks a warm-up in progress.
     */
    HashMap<UUID, Long> warmup = new HashMap<>();
    /**
     * Location where the player stood when the warm-up began, later compared by block coordinates
     * only.
     */
    HashMap<UUID, Location> position = new HashMap<>();

    public CommandRefill() {
        this.plugin = SimpleSoup.getInstance();
        // No initial delay and a 20-tick period, so it runs once a second at the normal tick rate;
        // it is scheduled even when the command is disabled.
        Bukkit.getScheduler().runTaskTimer(SimpleSoup.getInstance(), this::checkCooldownTimer, 0, 20);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean isEnabled = OptionsManager.isRefillCommandEnabled();
        int warmupTime = OptionsManager.getRefillCommandWarmup();
        MSG COMMAND_DISABLED = new MSG(Messages.REFILL_COMMAND_DISABLED.get());
        MSG WARMUP_STARTED = new MSG(Messages.REFILL_COMMAND_WARMUP_STARTED.get());

        if (!isEnabled) {
            COMMAND_DISABLED.send(sender);
            return true;
        }

        if (!(sender instanceof Player)) {
            new MSG("&cYou must be a player to use this!").send(sender);
            return true;
        }
        Player player = (Player) sender;

        // A warm-up of zero skips the wait and charges and fills immediately.
        if (warmupTime == 0) {
            giveSoups(player);
            return true;
        }

        // A second use during a warm-up is refused instead of restarting the countdown.
        if (warmup.containsKey(player.getUniqueId())) {
            new MSG("&cYou are already in the refill warm-up process!").send(player);
            return true;
        }

        if (!warmup.containsKey(player.getUniqueId())) {
            final long current = System.currentTimeMillis();
            // Seconds are widened to long before multiplying; a 10 s warm-up started at t ms ends
            // at t + 10000.
            long endTime = current + (warmupTime * 1000L);
            WARMUP_STARTED.replace("%amount%", String.valueOf(warmupTime)).send(player);
            warmup.put(player.getUniqueId(), endTime);
            position.put(player.getUniqueId(), player.getLocation());
            return true;
        }

        giveSoups(player);
        return true;
    }

    // Runs every second: cancels the warm-up when the player moves, sends the countdown and hands out soups at zero.
    private void checkCooldownTimer() {
        // Iterates over a copy of the keys because entries are removed inside the loop.
        for (UUID uuid : new ArrayList<>(this.warmup.keySet())) {
            long time = this.warmup.get(uuid);
            final long current = System.currentTimeMillis();

            // Movement is only checked for online players; an offline player's entry stays until
            // its end time passes and is then removed without giving soups.
            if (isOnline(uuid)) {
                Player player = Bukkit.getPlayer(uuid);
                Location loc = position.get(uuid);
                int x = loc.getBlockX();
                int y = loc.getBlockY();
                int z = loc.getBlockZ();

                Location pLoc = player.getLocation();
                int pX = pLoc.getBlockX();
                int pY = pLoc.getBlockY();
                int pZ = pLoc.getBlockZ();

                // Any change of block coordinate cancels, while turning or moving within the same
                // block does not.
                if (!(x == pX && y == pY && z == pZ)) {
                    MSG WARMUP_CANCELED = new MSG(Messages.REFILL_COMMAND_WARMUP_CANCELLED.get());
                    this.warmup.remove(uuid);
                    this.position.remove(uuid);
                    WARMUP_CANCELED.send(player);
                    continue;
                }
            }

            // A late timer run (lag) that misses the last second still hands out the soups.
            if (current >= time) {
                if (isOnline(uuid)) {
                    giveSoups(Bukkit.getPlayer(uuid));
                }
                this.warmup.remove(uuid);
                this.position.remove(uuid);
                continue;
            }

            long timeLeft = (time - current);
            // Remaining time is truncated to whole seconds: 4999 ms left gives 4, and 999 ms gives
            // 0.
            int sec = (int) (timeLeft / 1000L);

            // Countdown goes out at multiples of five and each of the last four seconds; 0 also
            // satisfies sec % 5 == 0, so a zero message is sent just before the soups below.
            if (sec % 5 == 0 || sec == 4 || sec == 3 || sec == 2 || sec == 1) {
                if (isOnline(uuid)) {
                    Player player = Bukkit.getPlayer(uuid);
                    new MSG(Messages.REFILL_COMMAND_WARMUP_COUNTDOWN.get())
                            .replace("%amount%", String.valueOf(sec))
                            .send(player);
                }
            }

            // Less than 1000 ms left truncates to zero, so soups can be handed out up to a second
            // before the stored end time.
            if (sec == 0) {
                if (isOnline(uuid)) {
                    Player player = Bukkit.getPlayer(uuid);
                    giveSoups(player);
                }
                this.warmup.remove(uuid);
                this.position.remove(uuid);
            }
        }
    }

    private boolean isOnline(UUID uuid) {
        Player player = Bukkit.getPlayer(uuid);
        return player != null && player.isOnline();
    }

    /**
     * Withdraws the configured cost and adds soups only when the withdrawal succeeds; otherwise
     * the no-money message reports the same formatted cost and nothing is added.
     */
    private void giveSoups(Player player) {
        double cost = OptionsManager.getRefillCommandCost();
        MSG SUCCESS = new MSG(Messages.REFILL_COMMAND_SOUP.get());
        MSG NO_MONEY = new MSG(Messages.REFILL_COMMAND_SOUP_NO_MONEY.get());
        EconomyResponse r = plugin.getEconomy().withdrawPlayer(player, cost);
        // Groups thousands and keeps at most two decimals, so in an English locale 1234.5 prints
        // as 1,234.5 and 1000 as 1,000.
        DecimalFormat df = new DecimalFormat("###,###,###,###.##");

        if (r.transactionSuccess()) {
            SUCCESS.replace("%cost%", df.format(cost)).send(player);
            // Adds 36 single soups one at a time, one for each inventory slot.
            for (int i = 0; i < 36; i++) {
                player.getInventory().addItem(new ItemStack(Material.MUSHROOM_SOUP));
            }
        } else {
            NO_MONEY.replace("%cost%", df.format(cost)).send(player);
        }
    }
}
