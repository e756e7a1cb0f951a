// Stand-in for Brigadier's ArgumentBuilder; here the builder is itself the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** The child that takes the next part of the line, or null when none fits. */
    public ArgumentBuilder<S, ?> next(Scanner line, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.accept(line, context)) {
                return child;
            }
        }
        return null;
    }

    /** Takes this node's part of the line; false, having taken nothing, when the line does not fit it. */
    abstract boolean accept(Scanner line, CommandContext<S> context) throws CommandSyntaxException;
}
