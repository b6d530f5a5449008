/*
 * Makes sure a bundled resource exists as a file in the plugin's data folder. If the file is
 * missing, it creates an empty one and streams the jar resource into it, and an existing file is
 * never overwritten. Exceptions are printed, not rethrown, and the File is returned either way.
 */
package xyz.nordabex.dev.ui;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.plugin.Plugin;

public class FileUtils {
    public static File loadResource(Plugin plugin, String resource) {
        File folder = plugin.getDataFolder();

        // mkdir creates only the last directory level, so the data folder's parent must already
        // exist.
        if (!folder.exists()) folder.mkdir();

        File resourceFile = new File(folder, resource);
        try {
            if (!resourceFile.exists()) {
                resourceFile.createNewFile();

                try (InputStream in = plugin.getResource(resource);
                     OutputStream out = new FileOutputStream(resourceFile)) {
                    ByteStreams.copy(in, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceFile;
    }
}
