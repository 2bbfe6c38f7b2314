// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

/**
 * As a record, this compares by item and count and cannot change; Minecraft's ItemStack is mutable
 * and does not override equals.
 */
public record ItemStack(ResourceLocation item, int count) {
    public static final ItemStack f_41583_ = new ItemStack(new ResourceLocation("air"), 0);

    public boolean m_41619_() {
        return count <= 0;
    }

    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
