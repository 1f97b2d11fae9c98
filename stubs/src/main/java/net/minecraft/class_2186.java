package net.minecraft;

import com.mojang.brigadier.ArgumentType;
import com.mojang.brigadier.CommandContext;
import com.mojang.brigadier.CommandSyntaxException;

/**
 * Stand-in of Minecraft's entity argument (class_2186): a player given by name.
 */
public class class_2186 {

    public static ArgumentType<String> method_9305() {
        // Only a bare name is read; Minecraft also accepts selectors such as @p.
        return word -> word;
    }

    /** The online player named by the argument. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
            if (player.method_5477().getString().equals(playerName)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
