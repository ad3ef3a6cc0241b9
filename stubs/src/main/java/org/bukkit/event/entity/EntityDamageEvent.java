// Stand-in for the Bukkit API: an entity taking damage, which a handler may cancel.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
    /**
     * Only a few of Bukkit's damage causes are defined here.
     */
    public enum DamageCause {
        FIRE, FIRE_TICK, LAVA, ENTITY_EXPLOSION, BLOCK_EXPLOSION, CONTACT, FALLING_BLOCK, MAGIC,
        DRAGON_BREATH, VOID, LIGHTNING, POISON, SUFFOCATION
    }

    private final Entity entity;
    private final DamageCause cause;
    private boolean cancelled;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
