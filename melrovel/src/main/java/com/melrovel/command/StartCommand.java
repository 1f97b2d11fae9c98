/*
 * Adds the start subcommand, which checks the setup and then broadcasts the role assignment; the
 * hunt itself only begins later, when the speedrunner punches a hunter.
 */
package com.melrovel.command;

import com.melrovel.manager.MelrovelManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class StartCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("melrovel")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("start")
                                .executes(ctx -> {
                                    class_2168 source = ctx.getSource();
                                    MelrovelManager manager = MelrovelManager.getInstance();

                                    // This is checked first, so an incomplete setup reports the
                                    // missing roles before the state is looked at; both failure
                                    // paths return 0 to mark the command as unsuccessful.
                                    if (!manager.canStart()) {
                                        source.method_9213(
                                                class_2561.method_43470(
                                                        "[Melrovel] You need at least 1 speedrunner and 1 hunter set before starting."
                                                )
                                        );
                                        return 0;
                                    }

                                    if (manager.getState() == MelrovelManager.GameState.RUNNING) {
                                        source.method_9213(
                                                class_2561.method_43470("[Melrovel] Game is already running!")
                                        );
                                        return 0;
                                    }

                                    // From WAITING, ASSIGNED or ENDED this re-announces the roles
                                    // and sets ASSIGNED; for example, after a finished game with
                                    // the roles kept, start prepares a rematch without entering
                                    // the players again.
                                    manager.assignRoles(source.method_9211());
                                    return 1;
                                })
                        )
        );
    }
}
