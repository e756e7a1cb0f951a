// Stand-in for Brigadier's CommandSyntaxException: a line that cannot run, with a plain message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
