// Stand-in for Brigadier's ArgumentBuilder, itself the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    public Command<S> command;

    // A literal node when type is null.
    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** The child that takes the next part of the line, or null when none fits. */
    public ArgumentBuilder<S, ?> next(Scanner line, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            // An argument child takes the next word at once, so later siblings are never tried,
            // unlike Brigadier.
            if (child.type != null) {
                context.arguments.put(child.name, child.type.parse(line));
                return child;
            }
            if (line.hasNext(Pattern.quote(child.name))) {
                line.next();
                return child;
            }
        }
        return null;
    }
}
