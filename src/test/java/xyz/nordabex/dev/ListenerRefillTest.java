/*
 * Checks refill station signs through the listeners. A player with SimpleSoup.Refill.Sign who
 * writes refill gets a station sign, and right-clicking it opens 36 soups. The sign stays plain
 * without the permission or with stations off, a station clicked while stations are off is
 * cancelled, and a per-player cooldown refuses early reuse. Several tests rewrite settings.yml
 * mid-test without any reload, so they expect the listener to read the file as it is at each
 * event.
 */
package xyz.nordabex.dev;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class ListenerRefillTest extends ServerFixture {

    /** Alex writes "refill" on a wall sign, which keeps the lines the event leaves. */
    private Block writeSign() {
        String[] lines = {"refill", "", "", ""};
        call(new SignChangeEvent(alex, lines));
        Sign sign = new Sign();
        // The listener edits this same array through the event, so copying it afterwards gives the
        // sign whatever lines the listener set.
        for (int i = 0; i < lines.length; i++) sign.setLine(i, lines[i]);
        return new Block(Material.WALL_SIGN, sign);
    }

    private PlayerInteractEvent rightClick(Block block) {
        // No item in hand; the event is returned so a caller can check whether it was cancelled.
        PlayerInteractEvent event = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, block);
        call(event);
        return event;
    }

    private static String firstLine(Block block) {
        return ((Sign) block.getState()).getLine(0);
    }

    @Test
    void permittedPlayerTurnsASignIntoAStation() throws Exception {
        start(null);
        alex.addPermission("SimpleSoup.Refill.Sign");
        Sign sign = (Sign) writeSign().getState();
        assertArrayEquals(new String[]{"§2§lREFILL", "Right-Click to", "refill"},
                new String[]{sign.getLine(0), sign.getLine(1), sign.getLine(2)});
        assertEquals("§aSuccessfully placed §eRefill Station §asign!", last(alex.messages));
    }

    @Test
    void stationOpensThirtySixSoups() throws Exception {
        start(null);
        alex.addPermission("SimpleSoup.Refill.Sign");
        rightClick(writeSign());
        assertEquals(36, alex.getOpenInventory().getSize());
        assertEquals(36, soups(alex.getOpenInventory()));
    }

    @Test
    void signStaysWithoutPermissionOrWithStationsOff() throws Exception {
        start(null);
        assertEquals("refill", firstLine(writeSign()));

        // Rewritten with no reload, and alex holds the permission from the next line on, so only
        // stations being off can keep the sign plain.
        writeSettings("refill: {stations-enabled: false}");
        alex.addPermission("SimpleSoup.Refill.Sign");
        assertEquals("refill", firstLine(writeSign()));
        // Empty across both writes: neither refusal sends alex a message.
        assertTrue(alex.messages.isEmpty());
    }

    @Test
    void stationWithStationsOffRefusesAndCancels() throws Exception {
        start(null);
        alex.addPermission("SimpleSoup.Refill.Sign");
        Block station = writeSign();
        writeSettings("refill: {stations-enabled: false}");

        assertTrue(rightClick(station).isCancelled());
        assertEquals("§cRefill stations are disabled.", last(alex.messages));
        assertNull(alex.getOpenInventory());
    }

    @Test
    void secondUseWithinTheCooldownIsRefused() throws Exception {
        start("refill: {stations-enabled: true, stations-options: {cooldown: 30}}");
        alex.addPermission("SimpleSoup.Refill.Sign");
        Block station = writeSign();
        rightClick(station);
        // Closes the station view so the later assertNull shows the refused click opened nothing.
        alex.openInventory(null);
        server.getScheduler().tick(1); // some time passes, so under 30 seconds are left

        rightClick(station);
        // With, say, 29.95 seconds left the message must read 29, so the remaining time is
        // expected in whole seconds rounded down.
        assertEquals("§cYou can use a refill station again in §e29 §cseconds.", last(alex.messages));
        assertNull(alex.getOpenInventory());
    }

    @Test
    void everyCooldownEndsAfterStationsAreTurnedOnLater() throws Exception {
        start("refill: {stations-enabled: false}");
        // Stations are off when the plug-in enables and are only turned on by rewriting the file,
        // so cooldowns must still end without stations having been on at start.
        writeSettings("refill: {stations-enabled: true, stations-options: {cooldown: 1}}");
        alex.addPermission("SimpleSoup.Refill.Sign");
        Block station = writeSign();
        Player bob = player("bob");
        for (Player player : new Player[]{alex, bob}) {
            call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, station));
            // Closes the view so the later assertNotNull proves the second click opened the
            // station again.
            player.openInventory(null);
        }

        server.getScheduler().tick(21);
        for (Player player : new Player[]{alex, bob}) {
            call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, station));
            assertNotNull(player.getOpenInventory());
        }
    }
}
