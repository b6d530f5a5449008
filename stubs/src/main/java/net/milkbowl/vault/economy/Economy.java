// Stand-in for Vault's Economy: what an economy plug-in provides through the services manager.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    EconomyResponse withdrawPlayer(Player player, double amount);
}
