// Stand-in for an economy plug-in: balances per player in memory, starting at 0.
package standin;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.entity.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(Player player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    public void depositPlayer(Player player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
    }

    /** Fails when the balance is short; otherwise takes the money. */
    @Override
    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (getBalance(player) < amount) return new EconomyResponse(false);
        balances.put(player.getUniqueId(), getBalance(player) - amount);
        return new EconomyResponse(true);
    }
}
