// Stand-in server console: loads each plug-in jar it is given, then plays the lines typed on
// standard input until "stop" or the end of input. The README lists the lines.
package standin;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Console {
    private final Server server = new Server();
    private final MemoryEconomy economy = new MemoryEconomy();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Player, Block> lastSigns = new HashMap<>();

    public static void main(String[] jars) throws Exception {
        Console console = new Console();
        Bukkit.setServer(console.server);
        console.server.echo = System.out;
        console.server.getServicesManager().register(Economy.class, console.economy);
        // Each plug-in is enabled as soon as its jar loads, before the next jar is read, whereas a
        // real server loads all plug-ins before enabling any.
        for (String jar : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[]{new File(jar).toURI().toURL()},
                    Console.class.getClassLoader());
            Plugin plugin = console.server.getPluginManager().loadPlugin(loader, new File("plugins"));
            System.out.println("Enabled " + plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A trimmed "stop" ends playback here without being dispatched, while on a real server it
        // is a command that shuts the server down.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                console.play(line.trim());
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    private void play(String line) throws Exception {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            command(server.getConsoleSender(), line);
            return;
        }
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 2 ? words[2] : "";
        if (words[0].equals("wait")) {
            server.getScheduler().tick(Integer.parseInt(words[1]));
            return;
        }
        // Naming an unknown player joins them on the spot, with no login step as on a real server.
        Player player = players.computeIfAbsent(words[0], name -> {
            Player created = new Player(name);
            server.addPlayer(created);
            return created;
        });
        String verb = words.length > 1 ? words[1] : "";
        PluginManager events = server.getPluginManager();
        if (verb.startsWith("/")) {
            command(player, (verb + " " + arg).trim());
            return;
        }
        switch (verb) {
            case "health":
                player.setHealth(Double.parseDouble(arg));
                break;
            case "hold":
                player.getInventory().setItem(player.getInventory().getHeldItemSlot(),
                        new ItemStack(Material.valueOf(arg.toUpperCase())));
                break;
            case "move":
                String[] xyz = arg.split("\\s+");
                player.teleport(new Location(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2])));
                break;
            case "money":
                economy.depositPlayer(player, Double.parseDouble(arg));
                break;
            case "perm":
                player.addPermission(arg);
                break;
            case "click":
                Action action = Action.valueOf(arg.toUpperCase());
                // Block clicks hit the last sign this player placed, or null before any, whereas a
                // real server reports the block actually clicked.
                Block block = action.name().endsWith("_BLOCK") ? lastSigns.get(player) : null;
                events.callEvent(new PlayerInteractEvent(player, action, player.getItemInHand(), block));
                break;
            case "attack":
                events.callEvent(new EntityDamageByEntityEvent(player));
                break;
            case "interact":
                events.callEvent(new PlayerInteractAtEntityEvent(player));
                break;
            case "sign":
                String[] lines = {arg, "", "", ""};
                events.callEvent(new SignChangeEvent(player, lines));
                Sign sign = new Sign();
                for (int i = 0; i < lines.length; i++) sign.setLine(i, lines[i]);
                lastSigns.put(player, new Block(Material.WALL_SIGN, sign));
                System.out.println(player.getName() + " placed a sign: " + String.join(" | ", lines));
                break;
            case "show":
                System.out.println(player.getName() + ": health " + player.getHealth() + ", food " + player.getFoodLevel()
                        + ", saturation " + player.getSaturation() + ", balance " + economy.getBalance(player)
                        + ", held slot " + player.getInventory().getHeldItemSlot()
                        + ", inventory " + count(player.getInventory()));
                Inventory open = player.getOpenInventory();
                if (open != null) System.out.println(player.getName() + " has open: " + open.getTitle() + " " + count(open));
                break;
            default:
                System.out.println("Unknown line: " + line);
        }
    }

    private void command(CommandSender sender, String commandLine) {
        if (!server.dispatchCommand(sender, commandLine.substring(1))) {
            System.out.println("Unknown command: " + commandLine);
        }
    }

    private static Map<Material, Integer> count(Inventory inventory) {
        Map<Material, Integer> counts = new TreeMap<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) counts.merge(item.getType(), 1, Integer::sum);
        }
        return counts;
    }
}
