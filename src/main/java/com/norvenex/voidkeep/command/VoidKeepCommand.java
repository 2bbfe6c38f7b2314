/*
 * Registers a command tree whose reload branch runs the config's reload step and whose toggle
 * branches flip per-dimension keep flags through the config class, reporting the new value back to
 * the command source. The xp and inv toggles act on the dimension the executing player is in. The
 * dimension toggle takes the dimension id as an argument and flips both flags together. Every
 * branch returns a single success count.
 */
package com.norvenex.voidkeep.command;

import com.norvenex.voidkeep.config.VoidKeepConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VoidKeepCommand {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The requires predicate on the root node guards every branch beneath it, so reload and
        // all toggles share one gate on the command source.
        dispatcher.register(
            Commands.m_82127_("voidkeep")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reload")
                    .executes(ctx -> {
                        VoidKeepConfig.reload();
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[VoidKeep] Config reloaded."), true);
                        return Command.SINGLE_SUCCESS;
                    }))
                .then(Commands.m_82127_("toggle")
                    .then(Commands.m_82127_("xp")
                        .executes(this::toggleXp))
                    .then(Commands.m_82127_("inv")
                        .executes(this::toggleInv))
                    .then(Commands.m_82129_("dimension", ResourceLocationArgument.m_106984_())
                        .executes(this::toggleDim)))
        );
    }

    private int toggleXp(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The target dimension is the one the executing player is in, not an argument, so this
        // branch depends on the source having a player.
        Player player = ctx.getSource().m_81375_();
        ResourceLocation dim = player.m_9236_().m_46472_().m_135782_();
        // Returns the flag value after the toggle, which is the value echoed back; the override
        // list is changed and saved within this call.
        boolean newVal = VoidKeepConfig.toggleDimXp(dim);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[VoidKeep] XP keep in " + dim + " set to " + newVal), true);
        return Command.SINGLE_SUCCESS;
    }

    private int toggleInv(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Player player = ctx.getSource().m_81375_();
        ResourceLocation dim = player.m_9236_().m_46472_().m_135782_();
        boolean newVal = VoidKeepConfig.toggleDimInventory(dim);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[VoidKeep] Inventory keep in " + dim + " set to " + newVal), true);
        return Command.SINGLE_SUCCESS;
    }

    private int toggleDim(CommandContext<CommandSourceStack> ctx) {
        // Unlike the other toggles, the dimension here is the parsed argument, so it can name any
        // resource location without reference to where the caller stands.
        ResourceLocation dim = ResourceLocationArgument.m_107011_(ctx, "dimension");
        // Both flags end up equal: an override of true|false becomes true|true, not false|true.
        boolean newVal = VoidKeepConfig.toggleDimBoth(dim);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[VoidKeep] VoidKeep in " + dim + " set to " + newVal), true);
        return Command.SINGLE_SUCCESS;
    }
}
