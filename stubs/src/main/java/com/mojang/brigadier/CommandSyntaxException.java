package com.mojang.brigadier;

/**
 * Replacement of Brigadier's syntax error: input that no command accepts, or a bad argument.
 */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
