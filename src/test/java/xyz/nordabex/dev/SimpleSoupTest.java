/*
 * Checks enabling and the simplesoup command: the data files exist, both commands are bound, the
 * console is refused /refill, help carries the version, and reload rewrites a deleted
 * settings.yml.
 */
package xyz.nordabex.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class SimpleSoupTest extends ServerFixture {

    @Test
    void enableWritesTheFilesAndSetsBothCommands() throws Exception {
        start(null);
        assertTrue(new File(plugins, "SimpleSoup/settings.yml").isFile());
        assertTrue(new File(plugins, "SimpleSoup/messages.yml").isFile());

        // True means the command exists and its executor returned true.
        assertTrue(Bukkit.dispatchCommand(server.getConsoleSender(), "refill"));
        assertEquals("§cYou must be a player to use this!", last(server.consoleMessages));
        assertTrue(Bukkit.dispatchCommand(server.getConsoleSender(), "simplesoup"));
        // Five in all: the one /refill refusal plus four lines from /simplesoup.
        assertEquals(5, server.consoleMessages.size());
    }

    @Test
    void simpleSoupShowsHelpAndReloadRestoresSettings() throws Exception {
        start(null);
        Bukkit.dispatchCommand(alex, "simplesoup");
        assertTrue(alex.messages.get(0).contains("(v1.0)"));

        File settings = new File(plugins, "SimpleSoup/settings.yml");
        assertTrue(settings.delete());
        Bukkit.dispatchCommand(alex, "simplesoup reload");
        assertEquals("§aReloaded the configuration files.", last(alex.messages));
        assertTrue(settings.isFile());
    }
}
