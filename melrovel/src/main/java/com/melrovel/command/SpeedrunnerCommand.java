/*
 * Registers a "speedrunner" command that makes the chosen player the single speedrunner in the
 * shared MelrovelManager and tells both the command source and that player. If hunters already
 * exist, role assignment runs right away, mirroring the hunter command so the order of setup does
 * not matter.
 */
package com.melrovel.command;

import com.melrovel.manager.MelrovelManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class SpeedrunnerCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("speedrunner")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    class_2168 source = ctx.getSource();

                                    MelrovelManager manager = MelrovelManager.getInstance();
                                    // The new speedrunner replaces any previous one and is removed
                                    // from the hunter set if present; the player who is replaced
                                    // is not given another role.
                                    manager.setSpeedrunner(target);

                                    source.method_9226(() ->
                                            class_2561.method_43470("[Melrovel] ").method_27692(class_124.field_1065)
                                                    .method_10852(class_2561.method_43470(target.method_5477().getString()).method_27692(class_124.field_1060))
                                                    .method_10852(class_2561.method_43470(" has been set as the Speedrunner.").method_27692(class_124.field_1068)),
                                            true
                                    );

                                    target.method_7353(
                                            class_2561.method_43470("[Melrovel] You are the Speedrunner! Beat the game before the hunters catch you!")
                                                    .method_27692(class_124.field_1060),
                                            false
                                    );

                                    // Automatically assign if hunters are already set
                                    if (manager.canStart()) {
                                        // For example, if two hunters were added first, this call
                                        // makes canStart true, so the roles are broadcast and the
                                        // manager moves to ASSIGNED.
                                        manager.assignRoles(source.method_9211());
                                    }

                                    return 1;
                                })
                        )
        );
    }
}
