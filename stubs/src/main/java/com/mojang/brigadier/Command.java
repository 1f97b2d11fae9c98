package com.mojang.brigadier;

/**
 * Replacement of Brigadier's command: what an executable node runs.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
