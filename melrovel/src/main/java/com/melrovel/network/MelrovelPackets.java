/*
 * Handles a client's role choice on the server and sends runner status back to a client. The
 * receiver for SELECT_ROLE_PACKET reads one string, then passes the work to the server thread.
 * There it loads MelrovelGameState and checks the request. On success it updates the state, takes
 * away the selection compass and tells the player and the whole server. A new Hunter also gets a
 * tracking compass, and only a new Runner is sent a SYNC_RUNNER_STATUS message by this code.
 */
package com.melrovel.network;

import com.melrovel.MelrovelMod;
import com.melrovel.state.MelrovelGameState;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Server side of role selection; every rule about who may hold which role is checked again in
 * MelrovelGameState, not just here.
 */
public class MelrovelPackets {
    /**
     * Both channel ids are namespaced by the mod id; the client must register and send on these
     * same identifiers.
     */
    public static final class_2960 SELECT_ROLE_PACKET = new class_2960(MelrovelMod.MOD_ID, "select_role");
    public static final class_2960 SYNC_RUNNER_STATUS = new class_2960(MelrovelMod.MOD_ID, "sync_runner_status");

    public static void registerC2SPackets() {
        ServerPlayNetworking.registerGlobalReceiver(SELECT_ROLE_PACKET, (server, player, handler, buf, responseSender) -> {
            // The string is read before server.execute, since the deferred task runs after this
            // receiver has already returned.
            String role = buf.method_19772();

            // Runs the rest on the server thread, so the game state and the player's inventory are
            // changed where the game itself changes them.
            server.execute(() -> {
                MelrovelGameState state = MelrovelGameState.getServerState(server);

                // Matching ignores case; any other string falls through both branches and is
                // dropped without a reply.
                if ("RUNNER".equalsIgnoreCase(role)) {
                    // Rejects whenever any Runner is set, even this same player, so setRunner is
                    // only reached while the slot is empty.
                    if (state.getRunnerUuid() != null) {
                        player.method_7353(class_2561.method_43470("Zaten bir Runner var! Runner seçemezsiniz.").method_27692(class_124.field_1061), false);
                        return;
                    }
                    boolean success = state.setRunner(player.method_5667());
                    if (success) {
                        removeSelectionCompass(player);
                        player.method_7353(class_2561.method_43470("RUNNER olarak seçildiniz! Tek canınız var, başarılar!").method_27695(class_124.field_1065, class_124.field_1067), false);
                        server.method_3760().method_43514(class_2561.method_43470("§c[Melrovel] §e" + player.method_5477().getString() + " §aRUNNER§e olarak seçildi!"), false);

                        // Tell the new Runner's client that a Runner now exists
                        syncRunnerStatusToClient(player, true);
                    }
                } else if ("HUNTER".equalsIgnoreCase(role)) {
                    // A Runner asking to hunt gets its own message here; addHunter would also
                    // refuse, but the reply could not tell which reason applied.
                    if (state.isRunner(player.method_5667())) {
                        player.method_7353(class_2561.method_43470("Zaten Runner rolündesiniz! Hunter olamazsınız.").method_27692(class_124.field_1061), false);
                        return;
                    }
                    // False means either the 10-hunter cap is full or the player is already a
                    // Hunter; both get the same message below.
                    boolean success = state.addHunter(player.method_5667());
                    if (success) {
                        removeSelectionCompass(player);
                        player.method_31548().method_7394(new class_1799(MelrovelMod.TRACKING_COMPASS));
                        player.method_7353(class_2561.method_43470("HUNTER rolüne geçtiniz! Pusulanız Runner'ı takip ediyor.").method_27695(class_124.field_1061, class_124.field_1067), false);
                        // The count is read after the add, so the fourth hunter to join shows
                        // (4/10).
                        server.method_3760().method_43514(class_2561.method_43470("§c[Melrovel] §e" + player.method_5477().getString() + " §cHUNTER§e katıldı! (" + state.getHunterUuids().size() + "/10)"), false);
                    } else {
                        player.method_7353(class_2561.method_43470("Hunter sınırına ulaşıldı ya da zaten Hunter'sınız.").method_27692(class_124.field_1061), false);
                    }
                }
            });
        });
    }

    private static void removeSelectionCompass(class_3222 player) {
        // Removes every stack holding the selection compass item; -1 sets no limit on how many,
        // and the crafting grid of the player's screen handler is passed so it is covered too.
        player.method_31548().method_29280(stack -> stack.method_7909() == MelrovelMod.SELECTION_COMPASS, -1, player.field_7498.method_29281());
    }

    public static void syncRunnerStatusToClient(class_3222 targetPlayer, boolean hasRunner) {
        // The payload is a single boolean, so the client reader for SYNC_RUNNER_STATUS must read
        // exactly one boolean.
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(hasRunner);
        ServerPlayNetworking.send(targetPlayer, SYNC_RUNNER_STATUS, buf);
    }
}
