// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum Material {
    AIR, CAVE_AIR, VOID_AIR, STONE, GRASS_BLOCK, WATER, LAVA, BARRIER, RED_BED
}
