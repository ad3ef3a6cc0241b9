package com.cyrozo.noitemdestruction;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Intercepts every {@link EntityDamageEvent} targeting a dropped {@link Item}
 * entity and cancels it unless the item's material is explicitly listed as
 * destroyable for that damage cause.
 *
 * Listener priority is HIGHEST; if the event has already been cancelled
 * we simply skip it.
 */
public class ItemDamageListener implements Listener {

    private final DestructionConfig config;

    public ItemDamageListener(DestructionConfig config) {
        this.config = config;
    }

    /**
     * HIGHEST runs after lower priorities, so this decision overrides theirs. Events that are
     * already cancelled never reach this method.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onItemDamage(EntityDamageEvent event) {
        // Only dropped item entities are handled. All other entities take damage as normal.
        if (!(event.getEntity() instanceof Item item)) return;

        DamageCause cause = event.getCause();

        // Allow void death to proceed — items must be able to fall out of the world.
        if (cause == DamageCause.VOID) return;

        String category = mapCategory(cause, event);
        if (category == null) {
            // Unknown or unsupported cause (e.g. LIGHTNING, POISON, SUFFOCATION…)
            // — protect the item rather than risk unintended destruction.
            event.setCancelled(true);
            return;
        }

        // This builds a namespaced key such as "minecraft:oak_sapling", which must match the
        // config entries exactly.
        String materialKey = item.getItemStack().getType().getKey().toString();
        // Any material not in the category's allow-list has the damage cancelled.
        if (!config.isDestroyable(category, materialKey)) {
            event.setCancelled(true);
        }
    }

    // ---------------------------------------------------------------------------
    // Cause → category mapping
    // ---------------------------------------------------------------------------

    /**
     * Maps a Bukkit {@link DamageCause} to one of our category strings, or
     * {@code null} if the cause should be unconditionally protected.
     *
     * Special sub-logic is applied for {@code CONTACT} (cactus vs other) and
     * {@code FALLING_BLOCK} (anvil vs other blocks falling on items).
     */
    private String mapCategory(DamageCause cause, EntityDamageEvent event) {
        return switch (cause) {
            case FIRE, FIRE_TICK     -> "fire";
            case LAVA                -> "lava";
            case ENTITY_EXPLOSION,
                 BLOCK_EXPLOSION     -> "explosion";
            case CONTACT             -> resolveContact(event.getEntity());
            case FALLING_BLOCK       -> resolveFallingBlock(event);
            case MAGIC               -> "magic";
            case DRAGON_BREATH       -> "dragon_breath";
            // Any cause not listed above maps to null, so the listener cancels that damage.
            default                  -> null;
        };
    }

    /**
     * For CONTACT damage, only an item inside a Cactus block maps to the
     * "cactus" category. Any other contact damage is cancelled.
     */
    private String resolveContact(Entity entity) {
        // Only the block at the item's own location is checked. Contact damage where this block is
        // not a cactus is cancelled, even if a nearby cactus caused it.
        Block block = entity.getLocation().getBlock();
        if (block.getType() == Material.CACTUS) {
            return "cactus";
        }
        return null; // unsupported contact source → protect
    }

    /**
     * For FALLING_BLOCK damage, only anvils map to the "anvil" category.
     * Damage from other falling blocks is cancelled.
     */
    private String resolveFallingBlock(EntityDamageEvent event) {
        // A FALLING_BLOCK event that is not an entity-damage-by-entity event has no damager to
        // inspect, so it stays protected.
        if (event instanceof EntityDamageByEntityEvent byEntity) {
            Entity damager = byEntity.getDamager();
            if (damager instanceof FallingBlock fb) {
                var mat = fb.getBlockData().getMaterial();
                // All three anvil damage states share the single "anvil" category.
                if (mat == Material.ANVIL
                        || mat == Material.CHIPPED_ANVIL
                        || mat == Material.DAMAGED_ANVIL) {
                    return "anvil";
                }
            }
        }
        return null; // non-anvil falling block → protect
    }
}
