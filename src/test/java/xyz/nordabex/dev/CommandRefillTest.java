/*
 * Drives /refill through the command dispatcher with a cost of 100, with no warm-up or a 2-second
 * one, and checks money, soups and the last chat line. The cases are the charge and fill, a
 * disabled command, too little money, a repeated command during the warm-up, the fill when the
 * warm-up ends even late, and cancellation by moving. The last case checks that one player's
 * cancellation leaves another's warm-up running.
 */
package xyz.nordabex.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandRefillTest extends ServerFixture {
    /**
     * Without a warm-up key the refill is expected to finish inside the command itself.
     */
    private static final String NO_WARMUP = "refill: {command-enabled: true, command-options: {cost: 100}}";
    private static final String WARMUP = "refill: {command-enabled: true, command-options: {warm-up: 2, cost: 100}}";
    private static final String FILLED = "§aYour inventory was filled with soups for §e100§a.";

    private void refill(Player player) {
        Bukkit.dispatchCommand(player, "refill");
    }

    @Test
    void refillChargesAndFillsTheInventory() throws Exception {
        start(NO_WARMUP);
        economy.depositPlayer(alex, 150);
        refill(alex);
        assertEquals(50, economy.getBalance(alex));
        assertEquals(36, soups(alex.getInventory()));
        assertEquals(FILLED, last(alex.messages));
    }

    @Test
    void disabledCommandSaysSo() throws Exception {
        start("refill: {command-enabled: false}");
        refill(alex);
        assertEquals("§cThe refill command is disabled.", last(alex.messages));
    }

    @Test
    void refillWithoutEnoughMoneyGivesNothing() throws Exception {
        start(NO_WARMUP);
        // One under the cost of 100, so the refusal must leave the whole 99 and give no soup.
        economy.depositPlayer(alex, 99);
        refill(alex);
        assertEquals("§cYou need §e100 §cto refill your soups.", last(alex.messages));
        assertEquals(99, economy.getBalance(alex));
        assertEquals(0, soups(alex.getInventory()));
    }

    @Test
    void warmUpRunsOnceAndFillsWhenItEnds() throws Exception {
        start(WARMUP);
        economy.depositPlayer(alex, 100);
        refill(alex);
        assertEquals("§aRefill in §e2 §aseconds. Do not move!", last(alex.messages));
        refill(alex);
        assertEquals("§cYou are already in the refill warm-up process!", last(alex.messages));

        // One tick is not yet the end of the warm-up, so nothing is filled.
        server.getScheduler().tick(1);
        assertEquals(0, soups(alex.getInventory()));
        server.getScheduler().tick(20);
        assertEquals(FILLED, last(alex.messages));
        assertEquals(36, soups(alex.getInventory()));
    }

    @Test
    void lateTimerRunStillFills() throws Exception {
        start(WARMUP);
        economy.depositPlayer(alex, 100);
        refill(alex);
        Thread.sleep(2100); // the server lags past the end of the warm-up
        server.getScheduler().tick(1);
        assertEquals(FILLED, last(alex.messages));
    }

    @Test
    void movingCancelsTheWarmUp() throws Exception {
        start(WARMUP);
        economy.depositPlayer(alex, 100);
        refill(alex);
        alex.teleport(new Location(3, 64, 0));
        server.getScheduler().tick(21);
        assertTrue(alex.messages.contains("§cRefill cancelled: you moved."));
        // The balance still being 100 shows that no money is kept when the warm-up is cancelled.
        assertEquals(100, economy.getBalance(alex));
        assertEquals(0, soups(alex.getInventory()));
    }

    @Test
    void oneMoverDoesNotDropAnotherPlayersWarmUp() throws Exception {
        start(WARMUP);
        Player bob = player("bob"); // the warm-up map walks bob before alex
        economy.depositPlayer(alex, 100);
        refill(bob);
        refill(alex);
        server.getScheduler().tick(1);
        // Bob moves while both warm-ups run; when the pass over the warm-ups reaches bob first and
        // cancels him, alex's entry must still be processed.
        bob.teleport(new Location(3, 64, 0));

        server.getScheduler().tick(20);
        assertEquals("§cRefill cancelled: you moved.", last(bob.messages));
        assertEquals(FILLED, last(alex.messages));
    }
}
