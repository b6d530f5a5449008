/*
 * Reads and seeds a named YAML file in the plugin's data folder. getConfig parses "<name>.yml"
 * fresh from disk on each call, while saveConfig only copies the bundled resource of that name
 * when the file is absent.
 */
package xyz.nordabex.dev.ui;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import xyz.nordabex.dev.SimpleSoup;

public class FileData {
    private final String name;
    private final SimpleSoup plugin;

    public FileData(String name) {
        this.name = name;
        this.plugin = SimpleSoup.getInstance();
    }

    public FileConfiguration getConfig() {
        File file = new File(plugin.getDataFolder(), this.name + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        FileUtils.loadResource(plugin, this.name + ".yml");
    }
}
