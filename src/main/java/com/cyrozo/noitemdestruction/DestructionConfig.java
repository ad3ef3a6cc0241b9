package com.cyrozo.noitemdestruction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads and provides access to the per-cause destruction allow-lists.
 *
 * An item type appearing in a category's allow-list **can** be destroyed
 * by that cause.  Everything else is fully protected.
 */
public class DestructionConfig {

    /** All recognised categories — order is irrelevant, names must match the config keys. */
    private static final String[] CATEGORIES = {
            "fire", "lava", "explosion", "cactus", "anvil", "magic", "dragon_breath"
    };

    private final JavaPlugin plugin;

    /** category name → set of allowed material keys (e.g. "minecraft:oak_planks") */
    private final Map<String, Set<String>> allowLists = new HashMap<>();

    public DestructionConfig(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * (Re-)builds the allow-lists from the plugin config.  Called on startup and by /nid reload.
     */
    public void load() {
        FileConfiguration cfg = plugin.getConfig();
        // Clearing first means a reload replaces the previous lists rather than merging with them.
        allowLists.clear();

        for (String category : CATEGORIES) {
            // A missing or empty key yields an empty list, so that category protects every item.
            // Entries must use the same namespaced form the listener builds (for example
            // "minecraft:oak_planks"). Matching is exact, and duplicates collapse in the set.
            List<String> ids = cfg.getStringList(category);
            allowLists.put(category, new HashSet<>(ids));
        }

        plugin.getLogger().info("Loaded destruction allow-lists: " + summarise());
    }

    /**
     * Returns {@code true} if the given item material <em>is</em> destroyable
     * through the specified damage category.
     *
     * @param category    one of: fire, lava, explosion, cactus, anvil, magic,
     *                    dragon_breath
     * @param materialKey e.g. {@code "minecraft:oak_sapling"}
     */
    public boolean isDestroyable(String category, String materialKey) {
        Set<String> set = allowLists.get(category);
        // A category with no entry returns false, which keeps the item protected.
        return set != null && set.contains(materialKey);
    }

    private String summarise() {
        StringBuilder sb = new StringBuilder();
        for (String cat : CATEGORIES) {
            Set<String> set = allowLists.get(cat);
            if (set != null && !set.isEmpty()) {
                sb.append(cat).append("=").append(set.size()).append(" ");
            }
        }
        // trim drops the trailing space, giving output like "fire=3 lava=1".
        return sb.length() == 0 ? "(all categories empty — full protection)" : sb.toString().trim();
    }
}
