// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {

    ItemMeta getItemMeta(Material material);
}
