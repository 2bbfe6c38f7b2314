// Stand-in for Forge's LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class LivingDropsEvent extends Event {
    private final LivingEntity entity;
    private final List<ItemStack> drops;

    public LivingDropsEvent(LivingEntity entity, List<ItemStack> drops) {
        this.entity = entity;
        this.drops = drops;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /**
     * Forge's getDrops returns the ItemEntity objects to be spawned; here it is a plain list of
     * stacks.
     */
    public List<ItemStack> getDrops() {
        return drops;
    }
}
