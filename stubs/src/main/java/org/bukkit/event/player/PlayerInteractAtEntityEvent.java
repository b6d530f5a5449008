// Stand-in for Bukkit's PlayerInteractAtEntityEvent: a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractAtEntityEvent extends Event {
    private final Player player;

    public PlayerInteractAtEntityEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
