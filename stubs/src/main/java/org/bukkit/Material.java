// Stand-in for the Bukkit API: the materials the plug-in names, and a few to try it with.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, CACTUS, ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL, OAK_SAPLING, OAK_PLANKS, DIAMOND, SAND;

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
