// Stand-in for the server itself: online players, the plug-ins' commands, scheduler, plugin and
// services managers, and the console. Messages are printed to `echo` when the host sets it.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Server {
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<UUID, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<String> consoleMessages = new ArrayList<>();
    public PrintStream echo;

    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
            print(getName(), message);
        }
    };

    public void print(String receiver, String message) {
        if (echo != null) echo.println(receiver + " <- " + message);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** Runs "name args..." through the command's executor; false when no plug-in has it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        // No match returns false and sends nothing here, while Bukkit's server also tells the
        // sender the command is unknown.
        if (command == null || command.getExecutor() == null) return false;
        // Gives the executor's own result, unlike Bukkit, which returns true for any command it
        // finds.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
