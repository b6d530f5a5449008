// Stand-in for Bukkit's Entity: anything that can attack or be clicked.
package org.bukkit.entity;

public class Entity {
}
