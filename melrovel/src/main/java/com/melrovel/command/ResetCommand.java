/*
 * Adds the reset subcommand, which passes the command source's server to MelrovelManager.reset to
 * clear all roles, remove tracker compasses and return the state to WAITING.
 */
package com.melrovel.command;

import com.melrovel.manager.MelrovelManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * Registers "/melrovel reset" under the same literal as StartCommand; Brigadier merges both into
 * one "melrovel" node.
 */
public class ResetCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("melrovel")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("reset")
                                .executes(ctx -> {
                                    // Reset runs in any state, including mid-game, and always
                                    // reports success.
                                    MelrovelManager.getInstance().reset(ctx.getSource().method_9211());
                                    return 1;
                                })
                        )
        );
    }
}
