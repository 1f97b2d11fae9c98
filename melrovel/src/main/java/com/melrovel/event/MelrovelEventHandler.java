/*
 * Hooks three server events into MelrovelManager: a speedrunner hitting a hunter starts the hunt,
 * the speedrunner's death ends it with a hunter win, and the speedrunner killing a class_1510 ends
 * it with a speedrunner win. Each listener reads the shared manager state first, so events outside
 * the matching phase are ignored.
 */
package com.melrovel.event;

import com.melrovel.manager.MelrovelManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1510;
import net.minecraft.class_3222;

public class MelrovelEventHandler {

    public static void register() {

        // Speedrunner punches a hunter → start the game
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.field_9236) return class_1269.field_5811;

            if (!(player instanceof class_3222 attacker)) return class_1269.field_5811;

            MelrovelManager manager = MelrovelManager.getInstance();

            // Any failed check returns early; only ASSIGNED allows a start, so hits during
            // WAITING, RUNNING or ENDED change nothing.
            if (manager.getState() != MelrovelManager.GameState.ASSIGNED) return class_1269.field_5811;
            if (!manager.isSpeedrunner(attacker)) return class_1269.field_5811;
            if (!(entity instanceof class_3222 target)) return class_1269.field_5811;
            if (!manager.isHunter(target)) return class_1269.field_5811;

            manager.startGame(attacker.method_5682());
            // Every path returns the same value, so the attack proceeds the same way whether or
            // not it started the game.
            return class_1269.field_5811;
        });

        // Speedrunner dies → hunters win
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof class_3222 dead)) return;

            MelrovelManager manager = MelrovelManager.getInstance();
            if (manager.getState() != MelrovelManager.GameState.RUNNING) return;

            if (manager.isSpeedrunner(dead)) {
                // Any cause of death counts, not only a kill by a hunter.
                manager.endGame(dead.method_5682(), false);
            }
        });

        // Speedrunner kills Ender Dragon → speedrunner wins
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, killer, killed) -> {
            if (!(killed instanceof class_1510)) return;
            if (!(killer instanceof class_3222 player)) return;

            MelrovelManager manager = MelrovelManager.getInstance();
            if (manager.getState() != MelrovelManager.GameState.RUNNING) return;

            if (manager.isSpeedrunner(player)) {
                manager.endGame(player.method_5682(), true);
            }
        });

    }
}
