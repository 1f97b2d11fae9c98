package com.melrovel;

import com.melrovel.command.HunterCommand;
import com.melrovel.command.ResetCommand;
import com.melrovel.command.SpeedrunnerCommand;
import com.melrovel.command.StartCommand;
import com.melrovel.event.MelrovelEventHandler;
import com.melrovel.item.SelectionCompassItem;
import com.melrovel.item.TrackingCompassItem;
import com.melrovel.manager.MelrovelManager;
import com.melrovel.network.MelrovelPackets;
import com.melrovel.state.MelrovelGameState;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MelrovelMod implements ModInitializer {
    public static final String MOD_ID = "melrovel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final class_1792 SELECTION_COMPASS = new SelectionCompassItem();
    public static final class_1792 TRACKING_COMPASS = new TrackingCompassItem();

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Melrovel Mod 1.20.1");

        // Register Items
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "selection_compass"), SELECTION_COMPASS);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "tracking_compass"), TRACKING_COMPASS);

        // Register Packets
        MelrovelPackets.registerC2SPackets();

        // Register Commands, the manhunt events and the manager's compass tick
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            StartCommand.register(dispatcher);
            ResetCommand.register(dispatcher);
            SpeedrunnerCommand.register(dispatcher);
            HunterCommand.register(dispatcher);
        });
        MelrovelEventHandler.register();
        ServerTickEvents.END_SERVER_TICK.register(server -> MelrovelManager.getInstance().tick(server));

        // Connection Join Event: sync runner status and hand out a selection compass / send message
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            MelrovelGameState state = MelrovelGameState.getServerState(server);
            
            // Send sync packet to the newly joined player
            boolean runnerExists = state.getRunnerUuid() != null;
            // Sent only to the joining player, so clients already online keep their earlier flag.
            MelrovelPackets.syncRunnerStatusToClient(player, runnerExists);
            
            // Give Selection Compass if player has no role assigned and no compass yet
            if (!state.isRunner(player.method_5667()) && !state.isHunter(player.method_5667())) {
                // The check keeps repeated joins from stacking extra selection compasses.
                boolean hasCompass = player.method_31548().method_43256(stack -> stack.method_7909() == SELECTION_COMPASS);
                if (!hasCompass) {
                    player.method_31548().method_7394(new class_1799(SELECTION_COMPASS));
                    player.method_7353(class_2561.method_43470("§eMelrovel'a hoşgeldin! Rol seçmek için envanterindeki §bSeçim Pusulası§e'na sağ tıkla."), false);
                }
            }
        });

        // Player Respawn/Death event: Handle spectator override for runner if they die
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Runner status outranks hunter status here: a player counted as both who died is
            // handled as the runner. A runner back alive from the End is no death.
            MelrovelGameState state = MelrovelGameState.getServerState(newPlayer.method_5682());
            if (!alive && state.isRunner(newPlayer.method_5667())) {
                // Set player gamemode to spectator on death
                newPlayer.method_7336(class_1934.field_9219);
                newPlayer.method_7353(class_2561.method_43470("§cÖldünüz! Runner elendi ve izleyici moduna geçtiniz.").method_27692(class_124.field_1067), false);
                
                // Announce game over to everyone
                newPlayer.method_5682().method_3760().method_43514(class_2561.method_43470("§4§l[GAME OVER] §cRunner (" + newPlayer.method_5477().getString() + ") öldü! Hunter takımı kazandı!"), false);
            } else if (state.isHunter(newPlayer.method_5667())) {
                // Ensure hunters always have a tracking compass on respawn
                boolean hasCompass = newPlayer.method_31548().method_43256(stack -> stack.method_7909() == TRACKING_COMPASS);
                if (!hasCompass) {
                    newPlayer.method_31548().method_7394(new class_1799(TRACKING_COMPASS));
                }
            }
        });

        // Server Tick: remove dropped compasses and keep compass ownership in line with roles
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            MelrovelGameState state = MelrovelGameState.getServerState(server);

            // Handle dropped compasses
            for (class_3218 world : server.method_3738()) {
                for (class_1297 entity : world.method_27909()) {
                    if (entity instanceof class_1542 itemEntity) {
                        class_1799 stack = itemEntity.method_6983();
                        if (stack.method_7909() == TRACKING_COMPASS || stack.method_7909() == SELECTION_COMPASS) {
                            // The thrower is read before the entity is discarded, while the item
                            // entity is still intact.
                            UUID throwerUuid = itemEntity.method_24921() != null ? itemEntity.method_24921().method_5667() : null;
                            
                            // Remove the dropped compass from the world instantly
                            itemEntity.method_31472();
                            
                            // If thrown by a hunter, add a tracking compass back to that hunter's inventory
                            if (throwerUuid != null) {
                                // Looked up by UUID through the player list, so a thrower who has
                                // logged out gets nothing back.
                                class_3222 hunter = server.method_3760().method_14602(throwerUuid);
                                if (hunter != null && state.isHunter(hunter.method_5667())) {
                                    // The check keeps a hunter at one tracking compass even if
                                    // several were thrown in one tick.
                                    if (!hunter.method_31548().method_43256(s -> s.method_7909() == TRACKING_COMPASS)) {
                                        hunter.method_31548().method_7394(new class_1799(TRACKING_COMPASS));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Maintain active tracking compasses in all Hunter inventories
            for (UUID hunterUuid : state.getHunterUuids()) {
                class_3222 hunter = server.method_3760().method_14602(hunterUuid);
                // Dead hunters are skipped; AFTER_RESPAWN and COPY_FROM cover them instead.
                if (hunter != null && hunter.method_5805()) {
                    boolean hasTracking = hunter.method_31548().method_43256(s -> s.method_7909() == TRACKING_COMPASS);
                    if (!hasTracking) {
                        hunter.method_31548().method_7394(new class_1799(TRACKING_COMPASS));
                    }
                }
            }

            // Remove compasses that don't match the player's role
            for (class_3222 player : server.method_3760().method_14571()) {
                // Max count -1 removes every matching stack, not just one.
                if (!state.isHunter(player.method_5667())) {
                    // Clean tracking compasses from ALL non-Hunters
                    player.method_31548().method_29280(s -> s.method_7909() == TRACKING_COMPASS, -1, player.field_7498.method_29281());
                }
                // Players with no role keep their selection compass so they can still pick one.
                if (state.isHunter(player.method_5667()) || state.isRunner(player.method_5667())) {
                    // Clean selection compasses from players who already have a role
                    player.method_31548().method_29280(s -> s.method_7909() == SELECTION_COMPASS, -1, player.field_7498.method_29281());
                }
            }
        });

        // Handling player cloning (death and respawn in survival mode means player copies)
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Strip compasses from the old player and give hunters a fresh tracking compass
            oldPlayer.method_31548().method_29280(stack -> stack.method_7909() == TRACKING_COMPASS || stack.method_7909() == SELECTION_COMPASS, -1, oldPlayer.field_7498.method_29281());
            
            MelrovelGameState state = MelrovelGameState.getServerState(newPlayer.method_5682());
            // The check keeps a hunter whose inventory was copied (back from the End, or kept) at
            // one tracking compass.
            if (state.isHunter(newPlayer.method_5667()) && !newPlayer.method_31548().method_43256(stack -> stack.method_7909() == TRACKING_COMPASS)) {
                newPlayer.method_31548().method_7394(new class_1799(TRACKING_COMPASS));
            }
        });
    }
}
