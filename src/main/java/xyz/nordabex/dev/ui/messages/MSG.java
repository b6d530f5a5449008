/*
 * Holds a message string that chained replace calls edit in place, then build returns it raw or
 * send outputs it with '&' color codes translated.
 */
package xyz.nordabex.dev.ui.messages;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSG {

    String message;

    public MSG(String message) {
        this.message = message;
    }

    /**
     * replaceAll treats target as a regular expression, and '$' or '\\' in replacement are
     * special.
     */
    public MSG replace(String target, String replacement) {
        this.message = this.message.replaceAll(target, replacement);
        return this;
    }

    public String build() {
        return this.message;
    }

    public void send(CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.message));
    }

    public void send(Player player) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.message));
    }
}
