// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    public Level level;
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;

    /**
     * Minecraft's constructor instead needs a level, position, angle and profile.
     */
    public Player(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
