// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.arguments.get(name);
    }

    @Override
    public Integer parse(Scanner line) throws CommandSyntaxException {
        String word = line.next();
        try {
            int value = Integer.parseInt(word);
            if (value >= minimum) {
                return value;
            }
        } catch (NumberFormatException exception) {
            // Brigadier reports a malformed number as an invalid integer, not with this text.
            throw new CommandSyntaxException("Expected integer, found " + word);
        }
        throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + word);
    }
}
