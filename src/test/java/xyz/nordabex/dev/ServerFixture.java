/*
 * Gives each test a new Server installed in Bukkit, a MemoryEconomy registered as the Economy
 * service, an optional settings.yml in the SimpleSoup data folder, the loaded plug-in and an
 * online player alex. It also has helpers to add players, hold items, fire events and read
 * results. start must come first in each test, since player and call use the server it creates.
 */
package xyz.nordabex.dev;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.MemoryEconomy;

/**
 * Loads the plug-in through the stand-in server as its console does, on a fresh server and data
 * folder for each test.
 */
abstract class ServerFixture {
    @TempDir
    File plugins;
    Server server;
    final MemoryEconomy economy = new MemoryEconomy();
    Player alex;

    /** Starts with the given settings.yml, or the bundled one when null; missing keys read false or 0. */
    void start(String settings) throws Exception {
        server = new Server();
        Bukkit.setServer(server);
        // Registered before loading because onEnable takes the economy provider from the services
        // manager.
        server.getServicesManager().register(Economy.class, economy);
        // Written before loading so the plug-in starts with these settings.
        if (settings != null) writeSettings(settings);
        server.getPluginManager().loadPlugin(getClass().getClassLoader(), plugins);
        alex = player("alex");
    }

    void writeSettings(String settings) throws Exception {
        File data = new File(plugins, "SimpleSoup");
        data.mkdirs();
        Files.write(new File(data, "settings.yml").toPath(), settings.getBytes(StandardCharsets.UTF_8));
    }

    Player player(String name) {
        Player player = new Player(name);
        server.addPlayer(player);
        return player;
    }

    void hold(Player player, Material material) {
        player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(material));
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    static String last(List<String> messages) {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Counts slots holding soup, not item amounts, so 36 means 36 soup stacks.
     */
    static long soups(Inventory inventory) {
        return Arrays.stream(inventory.getContents())
                .filter(item -> item != null && item.getType() == Material.MUSHROOM_SOUP).count();
    }
}
