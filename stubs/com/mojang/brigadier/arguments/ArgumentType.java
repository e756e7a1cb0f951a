// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

public interface ArgumentType<T> {
    /**
     * Reads from a Scanner, where Brigadier parses from a StringReader.
     */
    T parse(Scanner line) throws CommandSyntaxException;
}
