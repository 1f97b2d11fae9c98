/*
 * Registers a "hunter" command that takes one player argument, adds that player to the shared
 * MelrovelManager's hunter set, and reports it both to the command source and to the target
 * player. When the manager already has a speedrunner, the same execution also runs role
 * assignment, so the roles can be set up in either order and still end with the announcement.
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

public class HunterCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("hunter")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    class_2168 source = ctx.getSource();

                                    MelrovelManager manager = MelrovelManager.getInstance();
                                    // A player who is currently the speedrunner loses that role
                                    // here, because addHunter clears it; adding the same hunter
                                    // twice leaves the set unchanged.
                                    manager.addHunter(target);

                                    source.method_9226(() ->
                                            class_2561.method_43470("[Melrovel] ").method_27692(class_124.field_1065)
                                                    .method_10852(class_2561.method_43470(target.method_5477().getString()).method_27692(class_124.field_1061))
                                                    .method_10852(class_2561.method_43470(" has been added as a Hunter.").method_27692(class_124.field_1068)),
                                            true
                                    );

                                    target.method_7353(
                                            class_2561.method_43470("[Melrovel] You are a Hunter! Stop the speedrunner from beating the game!")
                                                    .method_27692(class_124.field_1061),
                                            false
                                    );

                                    // Automatically assign if speedrunner is already set
                                    if (manager.canStart()) {
                                        // Whenever a hunter is added after the speedrunner, this
                                        // runs assignment again, which moves the manager to
                                        // ASSIGNED and reprints the full role list.
                                        manager.assignRoles(source.method_9211());
                                    }

                                    return 1;
                                })
                        )
        );
    }
}
