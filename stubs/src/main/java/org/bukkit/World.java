// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    String getName();

    Block getHighestBlockAt(int x, int z);
}
