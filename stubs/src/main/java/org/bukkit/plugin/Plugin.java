// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

/**
 * Bukkit's Plugin declares far more methods.
 */
public interface Plugin {
    File getDataFolder();

    InputStream getResource(String filename);

    PluginDescriptionFile getDescription();
}
