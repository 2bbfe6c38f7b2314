/*
 * Saves a player's items and experience on death from one particular damage type, following the
 * config flags of the dimension they died in, and puts them back on the respawned player. The
 * death listener stores a snapshot in a map keyed by player UUID. The drops listener suppresses
 * item drops when items were saved, and the clone listener removes the entry and writes the
 * snapshot onto the new player. These events must arrive in that order for one death, and an entry
 * with no following clone stays until a later death overwrites or removes it.
 */
package com.norvenex.voidkeep.event;

import com.norvenex.voidkeep.config.VoidKeepConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VoidDeathHandler {

    /**
     * Concurrent map shared by all three listeners, holding one pending snapshot per player; a
     * later death replaces an earlier one.
     */
    private static final Map<UUID, PlayerData> PENDING_RESTORES = new ConcurrentHashMap<>();

    private record PlayerData(
        List<ItemStack> mainInventory,
        List<ItemStack> armor,
        List<ItemStack> offhand,
        int xpLevel,
        int totalXp,
        float xpProgress
    ) {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Any other damage source leaves the death untouched and stores nothing.
        if (!event.getSource().m_276093_(DamageTypes.f_268724_)) return;

        ResourceLocation dim = player.m_9236_().m_46472_().m_135782_();
        boolean keepInv = VoidKeepConfig.keepInventory(dim);
        boolean keepXp = VoidKeepConfig.keepXp(dim);

        // With both flags off nothing is stored, so the drop and clone listeners find no entry and
        // default handling proceeds.
        if (!keepInv && !keepXp) return;

        // Lists that are not kept stay empty and unkept XP fields stay zero; the later listeners
        // read an empty main list or zero XP as nothing to restore.
        PlayerData data = new PlayerData(
            keepInv ? copyList(player.m_150109_().f_35974_) : List.of(),
            keepInv ? copyList(player.m_150109_().f_35975_) : List.of(),
            keepInv ? copyList(player.m_150109_().f_35976_) : List.of(),
            keepXp ? player.f_36078_ : 0,
            keepXp ? player.f_36079_ : 0,
            keepXp ? player.f_36080_ : 0.0f
        );
        PENDING_RESTORES.put(player.m_20148_(), data);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        PlayerData data = PENDING_RESTORES.get(player.m_20148_());
        if (data == null) return;

        // The main list is empty only when keepInventory was off, so an XP-only snapshot still
        // lets items drop as usual.
        if (!data.mainInventory.isEmpty()) {
            event.getDrops().clear();
            event.setCanceled(true);
            player.m_150109_().f_35974_.clear();
            player.m_150109_().f_35975_.clear();
            player.m_150109_().f_35976_.clear();
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Non-death clones leave the pending entry in place.
        if (!event.isWasDeath()) return;

        // remove takes the entry out, so each snapshot is restored at most once.
        PlayerData data = PENDING_RESTORES.remove(event.getEntity().m_20148_());
        if (data == null) return;

        // Restore inventory
        Player player = event.getEntity();
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        // Bounded by both list sizes, so slots beyond the shorter list are left as they are.
        for (int i = 0; i < data.mainInventory.size() && i < items.size(); i++) {
            items.set(i, data.mainInventory.get(i).m_41777_());
        }
        NonNullList<ItemStack> armor = player.m_150109_().f_35975_;
        for (int i = 0; i < data.armor.size() && i < armor.size(); i++) {
            armor.set(i, data.armor.get(i).m_41777_());
        }
        NonNullList<ItemStack> offhand = player.m_150109_().f_35976_;
        for (int i = 0; i < data.offhand.size() && i < offhand.size(); i++) {
            offhand.set(i, data.offhand.get(i).m_41777_());
        }

        // Restore XP only when a level or total was saved
        if (data.xpLevel > 0 || data.totalXp > 0) {
            player.f_36078_ = data.xpLevel;
            player.f_36079_ = data.totalXp;
            player.f_36080_ = data.xpProgress;
        }
    }

    private static List<ItemStack> copyList(NonNullList<ItemStack> source) {
        List<ItemStack> copy = new ArrayList<>(source.size());
        for (ItemStack s : source) {
            // Each slot maps to exactly one element, so indexes line up with the inventory when
            // they are restored.
            copy.add(s.m_41619_() ? ItemStack.f_41583_ : s.m_41777_());
        }
        return copy;
    }
}
