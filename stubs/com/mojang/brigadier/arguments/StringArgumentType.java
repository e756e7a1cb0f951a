// Stand-in for Brigadier's StringArgumentType, greedy form only.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.Scanner;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return (String) context.arguments.get(name);
    }

    @Override
    public String parse(Scanner line) {
        // Strips both ends, where Brigadier keeps the remaining text as typed.
        return line.nextLine().strip();
    }
}
