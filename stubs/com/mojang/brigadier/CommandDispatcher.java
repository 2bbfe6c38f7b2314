// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(CommandNode<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Input is split on spaces, so each node consumes exactly one word; Brigadier reads with a
        // StringReader, so arguments such as quoted or greedy strings can span several words.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                // A literal that equals the word wins over an argument.
                if (child.requirement.test(source) && (child.type == null ? child.name.equals(word) : next == null)) next = child;
            }
            if (next == null) throw unknown;
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
        }
        if (node.command == null) throw unknown;
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
