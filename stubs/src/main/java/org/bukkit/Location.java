// Stand-in for the Bukkit API: a place in the world, known here only by its block.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(Block getBlock) {
}
