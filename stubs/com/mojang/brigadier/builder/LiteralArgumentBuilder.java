// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.Scanner;
import java.util.regex.Pattern;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final Pattern literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = Pattern.compile(Pattern.quote(literal));
    }

    @Override
    boolean accept(Scanner line, CommandContext<S> context) {
        if (!line.hasNext(literal)) {
            return false;
        }
        line.next();
        return true;
    }
}
