// Stand-in for the Bukkit API: any entity in the world.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();
}
