package net.minecraft;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.ArgumentType;

/**
 * Stand-in of Minecraft's command manager (class_2170): the builders of command nodes.
 */
public class class_2170 {

    public static ArgumentBuilder.Literal<class_2168> method_9247(String name) {
        return new ArgumentBuilder.Literal<>(name);
    }

    public static <T> ArgumentBuilder.Required<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return new ArgumentBuilder.Required<>(name, type);
    }
}
