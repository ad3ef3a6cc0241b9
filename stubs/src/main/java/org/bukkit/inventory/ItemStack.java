// Stand-in for the Bukkit API: a stack of items of one material.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType) {
}
