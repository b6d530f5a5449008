/*
 * Enables the plug-in: it stores itself in a static field, has FileData save the settings and
 * messages files, and initialises OptionsManager. It then takes the Vault economy provider from
 * the services manager, binds the refill and simplesoup commands to their executors and registers
 * the two listeners. getInstance and getEconomy hand out what enable stored.
 */
package xyz.nordabex.dev;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.nordabex.dev.commands.CommandRefill;
import xyz.nordabex.dev.commands.CommandSimpleSoup;
import xyz.nordabex.dev.listeners.ListenerRefill;
import xyz.nordabex.dev.listeners.ListenerSoup;
import xyz.nordabex.dev.ui.FileData;
import xyz.nordabex.dev.ui.OptionsManager;

public class SimpleSoup extends JavaPlugin {

    private static SimpleSoup instance;
    private Economy economy;

    @Override
    public void onEnable() {
        // Assigned first so that any call below that reaches getInstance gets this plug-in, not
        // null.
        instance = this;

        new FileData("settings").saveConfig();
        new FileData("messages").saveConfig();
        OptionsManager.init(this);

        // Vault is a dependency in plugin.yml, so an economy provider is registered by now.
        this.economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();

        getCommand("refill").setExecutor(new CommandRefill());
        getCommand("simplesoup").setExecutor(new CommandSimpleSoup());

        Bukkit.getPluginManager().registerEvents(new ListenerSoup(), this);
        Bukkit.getPluginManager().registerEvents(new ListenerRefill(), this);
    }

    public static SimpleSoup getInstance() {
        return instance;
    }

    public Economy getEconomy() {
        return this.economy;
    }
}
