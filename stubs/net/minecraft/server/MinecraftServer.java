// Stand-in for the game's server: loads the mod, its configs and commands, one player, and reads console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class MinecraftServer {
    private final Path gameDir;
    private final PrintStream out;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private Player player = new Player(UUID.randomUUID(), new Level(new ResourceKey(new ResourceLocation("overworld"))));
    private int permissionLevel;

    public MinecraftServer(Path gameDir, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of("run"), System.out);
        server.start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.handle(line);
    }

    public void start(String modClass) throws Exception {
        Class<?> type = Class.forName(modClass);
        type.getConstructor().newInstance();
        out.println("Loaded mod " + type.getAnnotation(Mod.class).value());
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.load(gameDir.resolve("config"));
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent(config));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "op" -> permissionLevel = Integer.parseInt(words[1]);
                case "dim" -> player.level = new Level(new ResourceKey(new ResourceLocation(words[1])));
                case "give" -> give(Integer.parseInt(words[1]), new ItemStack(new ResourceLocation(words[2]), Integer.parseInt(words[3])));
                case "xp" -> {
                    player.f_36078_ = Integer.parseInt(words[1]);
                    player.f_36079_ = Integer.parseInt(words[2]);
                    player.f_36080_ = Float.parseFloat(words[3]);
                }
                case "die" -> die(new DamageSource(new ResourceKey(new ResourceLocation(words[1]))));
                case "show" -> show();
                default -> {
                    if (line.startsWith("/")) dispatcher.execute(line.substring(1), new CommandSourceStack(player, permissionLevel, out));
                    else dispatcher.execute(line, new CommandSourceStack(null, 4, out));
                }
            }
        } catch (Exception e) {
            out.println(e.getMessage());
        }
    }

    private void give(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> compartment : player.m_150109_().compartments) {
            if (slot >= 0 && slot < compartment.size()) compartment.set(slot, stack);
            slot -= compartment.size();
        }
    }

    private void die(DamageSource source) {
        Player dead = player;
        // The result of this post is ignored, so a canceled death still drops items and respawns;
        // in Forge, canceling LivingDeathEvent prevents the death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead, source));
        List<ItemStack> drops = new ArrayList<>();
        for (NonNullList<ItemStack> compartment : dead.m_150109_().compartments) {
            for (int i = 0; i < compartment.size(); i++) {
                if (!compartment.get(i).m_41619_()) drops.add(compartment.set(i, ItemStack.f_41583_));
            }
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(dead, drops))) drops.forEach(stack -> out.println("Dropped " + stack));
        // Respawn happens at once and in the death dimension; the game respawns only when the
        // player asks, at the spawn point, and posts Clone at that time.
        player = new Player(dead.m_20148_(), dead.m_9236_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, true));
    }

    private void show() {
        out.println("Dimension " + player.m_9236_().m_46472_().m_135782_());
        int index = 0;
        for (NonNullList<ItemStack> compartment : player.m_150109_().compartments) {
            for (ItemStack stack : compartment) {
                if (!stack.m_41619_()) out.println("Slot " + index + ": " + stack);
                index++;
            }
        }
        out.println("XP level " + player.f_36078_ + ", total " + player.f_36079_ + ", progress " + player.f_36080_);
    }
}
