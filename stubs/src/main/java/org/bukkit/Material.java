// Stand-in for Bukkit's Material: the 1.8 materials that the plug-in names.
package org.bukkit;

public enum Material {
    MUSHROOM_SOUP,
    BOWL,
    WALL_SIGN,
    SIGN_POST
}
