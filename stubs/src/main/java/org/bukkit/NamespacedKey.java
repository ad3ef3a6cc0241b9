// Stand-in for the Bukkit API: a namespaced key such as "minecraft:oak_planks".
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
