/*
 * Checks soup drinking through the listeners. A held mushroom soup heals 7 health, fills food and
 * saturation to 20 and becomes a bowl one tick later, or leaves an empty slot with remove-bowl. It
 * works on right-click, on right-clicking an entity and, when enabled, on attacking. It is ignored
 * on a disabled click or at full health, and drinks once when one click raises two events.
 */
package xyz.nordabex.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class ListenerSoupTest extends ServerFixture {

    private void click(Player player, Action action) {
        call(new PlayerInteractEvent(player, action, player.getItemInHand(), null));
    }

    private void hurtWithSoup(Player player, double health) {
        player.setHealth(health);
        player.setFoodLevel(5);
        hold(player, Material.MUSHROOM_SOUP);
    }

    @Test
    void clickHealsFeedsAndLeavesABowl() throws Exception {
        start(null);
        hurtWithSoup(alex, 10);
        click(alex, Action.RIGHT_CLICK_AIR);
        // 10 + 7 = 17, and food goes from 5 to 20.
        assertEquals(17, alex.getHealth());
        assertEquals(20, alex.getFoodLevel());
        assertEquals(20, alex.getSaturation());

        server.getScheduler().tick(1);
        // The bowl appears only after a tick, so the swap is expected to be scheduled rather than
        // made during the event.
        assertEquals(Material.BOWL, alex.getItemInHand().getType());
    }

    @Test
    void attackingWithLeftClickOnHealsUpToTheMaximum() throws Exception {
        start("soup: {left-click: true}");
        hurtWithSoup(alex, 15);
        call(new EntityDamageByEntityEvent(alex));
        // 15 + 7 would be 22, so health stops at the maximum of 20.
        assertEquals(20, alex.getHealth());
        server.getScheduler().tick(1);
        assertEquals(Material.BOWL, alex.getItemInHand().getType());
    }

    @Test
    void rightClickingAnEntityHeals() throws Exception {
        start(null);
        hurtWithSoup(alex, 10);
        call(new PlayerInteractAtEntityEvent(alex));
        assertEquals(17, alex.getHealth());
        server.getScheduler().tick(1);
        assertEquals(Material.BOWL, alex.getItemInHand().getType());
    }

    @Test
    void removeBowlEmptiesTheSlot() throws Exception {
        // right-click is set explicitly because keys missing from a given settings file read
        // false.
        start("soup: {right-click: true, remove-bowl: true}");
        hurtWithSoup(alex, 10);
        click(alex, Action.RIGHT_CLICK_AIR);
        server.getScheduler().tick(1);
        assertNull(alex.getItemInHand());
    }

    @Test
    void soupStaysOnADisabledClickOrAtFullHealth() throws Exception {
        start(null);
        hurtWithSoup(alex, 10);
        // The bundled settings leave left-click drinking off, so this click must not drink.
        click(alex, Action.LEFT_CLICK_AIR);
        Player full = player("bob");
        hurtWithSoup(full, 20);
        click(full, Action.RIGHT_CLICK_AIR);
        server.getScheduler().tick(1);

        assertEquals(10, alex.getHealth());
        assertEquals(Material.MUSHROOM_SOUP, alex.getItemInHand().getType());
        assertEquals(20, full.getHealth());
        assertEquals(Material.MUSHROOM_SOUP, full.getItemInHand().getType());
    }

    @Test
    void twoEventsOfOneClickDrinkOnce() throws Exception {
        start(null);
        hurtWithSoup(alex, 5);
        click(alex, Action.RIGHT_CLICK_AIR);
        call(new PlayerInteractAtEntityEvent(alex));
        // 5 + 7 = 12 rather than 19: the entity event of the same click must not drink a second
        // soup.
        assertEquals(12, alex.getHealth());
    }
}
