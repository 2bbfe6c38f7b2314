// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player player, int permissionLevel, PrintStream console) {
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * Prints to console without § codes, ignoring broadcast; Minecraft sends chat feedback.
     */
    public void m_288197_(Supplier<Component> feedback, boolean broadcast) {
        console.println(feedback.get().text().replaceAll("§.", ""));
    }

    public Player m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
