package com.mojang.brigadier;

/**
 * Replacement of Brigadier's argument type: turns one word of the input into the argument's value.
 */
@FunctionalInterface
public interface ArgumentType<T> {
    /**
     * Brigadier parses from a StringReader; here each call gets one word with no spaces.
     */
    T parse(String word) throws CommandSyntaxException;
}
