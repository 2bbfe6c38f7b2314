// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/**
 * Minecraft's DamageSource holds a damage type holder plus optional entities and position; this
 * record holds only the type key.
 */
public record DamageSource(ResourceKey type) {
    public boolean m_276093_(ResourceKey key) {
        return type.equals(key);
    }
}
