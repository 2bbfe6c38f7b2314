/*
 * Mod entry point that runs once at construction. It registers the common config spec under a
 * fixed file name and hooks the config-load listener onto the mod bus so the config class can
 * capture its loaded config. It then puts the death handler and the command class on the global
 * Forge bus.
 */
package com.norvenex.voidkeep;

import com.norvenex.voidkeep.command.VoidKeepCommand;
import com.norvenex.voidkeep.config.VoidKeepConfig;
import com.norvenex.voidkeep.event.VoidDeathHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(VoidKeep.MODID)
public class VoidKeep {
    public static final String MODID = "voidkeep";

    public VoidKeep() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VoidKeepConfig.SPEC, MODID + ".toml");

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Without this listener the config class never holds a loaded config, so its save and
        // reload calls do nothing.
        modEventBus.addListener(VoidKeepConfig::onConfigLoad);

        MinecraftForge.EVENT_BUS.register(new VoidDeathHandler());
        MinecraftForge.EVENT_BUS.register(new VoidKeepCommand());
    }
}
