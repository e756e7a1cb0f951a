// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Scanner;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        // Returns a new empty node, where Brigadier returns the node it built and added to the
        // root.
        return new LiteralCommandNode<>();
    }

    /** Runs the command of the node the whole line reaches; nothing runs when the line fails. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Scanner line = new Scanner(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        while (node != null && line.hasNext()) {
            node = node.next(line, context);
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }
}
