/*
 * Serves the admin command: with no argument or an unknown one it prints the help lines, and with
 * reload it passes messages.yml and settings.yml to FileUtils.loadResource, re-runs
 * OptionsManager.init and then sends the confirmation.
 */
package xyz.nordabex.dev.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import xyz.nordabex.dev.SimpleSoup;
import xyz.nordabex.dev.ui.FileUtils;
import xyz.nordabex.dev.ui.OptionsManager;
import xyz.nordabex.dev.ui.messages.MSG;
import xyz.nordabex.dev.ui.messages.Messages;

public class CommandSimpleSoup implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelpMessage(sender);
            return true;
        }

        // The subcommand is lower-cased first, so RELOAD and Reload both reach the reload case.
        switch (args[0].toLowerCase()) {
            case "reload":
                reloadConfigurations();
                new MSG(Messages.RELOADED_CONFIGURATION.get()).send(sender);
                return true;
            default:
                sendHelpMessage(sender);
                return true;
        }
    }

    private void sendHelpMessage(CommandSender sender) {
        // The version comes from the plugin description and is concatenated straight into the
        // header text.
        String version = SimpleSoup.getInstance().getDescription().getVersion();
        new MSG("&a&m-------------&e&a[ &eSimple Soup &7(v" + version + ") &a]&m-------------")
                .replace("%version%", version)
                .send(sender);

        new MSG("&e/refill &a- Fill your inventory with soups").send(sender);
        new MSG("&e/simplesoup reload &a- Reload configuration files").send(sender);
        new MSG("&a&m--------------------------------------------").send(sender);
    }

    private void reloadConfigurations() {
        SimpleSoup plugin = SimpleSoup.getInstance();
        FileUtils.loadResource(plugin, "messages.yml");
        FileUtils.loadResource(plugin, "settings.yml");
        // Runs after both resources are loaded, so the options are initialised once the files are
        // in place.
        OptionsManager.init(plugin);
    }
}
