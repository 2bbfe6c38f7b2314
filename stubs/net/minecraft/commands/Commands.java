// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandNode;
import com.mojang.brigadier.arguments.ArgumentType;

public class Commands {
    public static CommandNode<CommandSourceStack> m_82127_(String literal) {
        return new CommandNode<>(literal, null);
    }

    public static CommandNode<CommandSourceStack> m_82129_(String name, ArgumentType<?> type) {
        return new CommandNode<>(name, type);
    }
}
