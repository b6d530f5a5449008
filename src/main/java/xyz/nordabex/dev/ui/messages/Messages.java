/*
 * Names each chat message the plugin sends, with the constant's name as its key in messages.yml.
 * Every call builds a new FileData and rereads the file, so text changed on disk applies on the
 * next send.
 */
package xyz.nordabex.dev.ui.messages;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.nordabex.dev.ui.FileData;

public enum Messages {

    REFILL_COMMAND_SOUP,
    REFILL_COMMAND_SOUP_NO_MONEY,
    REFILL_COMMAND_WARMUP_COUNTDOWN,
    REFILL_COMMAND_WARMUP_STARTED,
    REFILL_COMMAND_WARMUP_CANCELLED,
    REFILL_COMMAND_DISABLED,
    REFILL_COOLDOWN,
    REFILL_DISABLED,
    RELOADED_CONFIGURATION


    ;

    public void send(CommandSender sender) {
        FileData data = new FileData("messages");
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                data.getConfig().getString(this.toString().toUpperCase())));
    }
    public void send(Player player) {
        FileData data = new FileData("messages");
        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                data.getConfig().getString(this.toString().toUpperCase())));
    }

    /**
     * Returns the raw text without translating '&' color codes, unlike the send methods.
     */
    public String get() {
        FileData data = new FileData("messages");
        return data.getConfig().getString(this.toString().toUpperCase());

    }

}
