/*
 * Reads plugin options from settings.yml. Each public getter maps to one fixed YAML path and goes
 * through a typed helper. The helper builds a new FileData and reparses the file, so edits on disk
 * are seen on the next call and nothing is cached. Missing keys yield the Bukkit defaults false, 0
 * or 0.0.
 */
package xyz.nordabex.dev.ui;

import xyz.nordabex.dev.SimpleSoup;

public class OptionsManager {

    static SimpleSoup pl;

    public static void init(SimpleSoup plugin) {
        pl = plugin;
    }

    private static boolean getBoolean(String path) {
        FileData data = new FileData("settings");
        return data.getConfig().getBoolean(path);
    }

    private static double getDouble(String path) {
        FileData data = new FileData("settings");
        return data.getConfig().getDouble(path);
    }

    /**
     * Shared by the cooldown and warm-up getters, whose values come back as plain ints with no
     * unit conversion here.
     */
    private static int getInt(String path) {
        FileData data = new FileData("settings");
        return data.getConfig().getInt(path);
    }


    public static boolean isRightClickEnabled() {
        return getBoolean("soup.right-click");
    }


    public static boolean isLeftClickEnabled() {
        return getBoolean("soup.left-click");
    }


    public static boolean isAutoDeleteEnabled() {
        return getBoolean("soup.remove-bowl");
    }


    public static boolean isRefillSignEnabled() {
        return getBoolean("refill.stations-enabled");
    }


    public static int getRefillSignCooldown() {
        return getInt("refill.stations-options.cooldown");
    }


    public static boolean isRefillCommandEnabled() {
        return getBoolean("refill.command-enabled");
    }


    public static int getRefillCommandWarmup() {
        return getInt("refill.command-options.warm-up");
    }


    /**
     * Read as a double, so both integer and decimal YAML values work, for example 5 or 2.5.
     */
    public static double getRefillCommandCost() {
        return getDouble("refill.command-options.cost");
    }




}
