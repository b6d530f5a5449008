// Stand-in for Bukkit's PluginManager: loads and enables plug-ins and passes events to listeners.
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Host: reads plugin.yml from the loader, makes its main class with the data folder
     * pluginsFolder/name, registers its commands and enables it. pluginsFolder is made if missing,
     * as a server does at its start.
     */
    public Plugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
        pluginsFolder.mkdirs();
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        for (String command : description.getCommands().keySet()) {
            Bukkit.getServer().registerCommand(new PluginCommand(command));
        }
        plugin.onEnable();
        return plugin;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.priority));
    }

    /** Runs every handler whose parameter takes this event, LOWEST priority first. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
