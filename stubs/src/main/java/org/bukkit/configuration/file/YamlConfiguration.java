// Stand-in for Bukkit's YamlConfiguration, parsed with SnakeYAML.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<?, ?> root) {
        super(root);
    }

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<?, ?> root = null;
        try (InputStream in = new FileInputStream(file)) {
            root = new Yaml().load(in);
        } catch (IOException | YAMLException e) {
            // Prints to standard error; Bukkit logs the failure through the server's logger
            // instead.
            System.err.println("Cannot load " + file + ": " + e.getMessage());
        }
        return new YamlConfiguration(root == null ? Collections.emptyMap() : root);
    }
}
