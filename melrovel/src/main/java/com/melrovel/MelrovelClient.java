/*
 * Keeps a client-side copy of whether the server reports a runner, which the sync packet receiver
 * updates, and opens the role selection screen with that flag.
 */
package com.melrovel;

import com.melrovel.client.gui.RoleSelectionScreen;
import com.melrovel.network.MelrovelPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class MelrovelClient implements ClientModInitializer {
    /**
     * Starts false, so until the first sync packet arrives the screen treats the runner slot as
     * free.
     */
    private static boolean runnerExistsClientState = false;

    @Override
    public void onInitializeClient() {
        // Client-side event listener to receive sync runner status from server
        ClientPlayNetworking.registerGlobalReceiver(MelrovelPackets.SYNC_RUNNER_STATUS, (client, handler, buf, responseSender) -> {
            // The buffer is read here on the receiving thread; only the plain boolean is handed to
            // the client thread below.
            boolean runnerExists = buf.readBoolean();
            client.execute(() -> {
                runnerExistsClientState = runnerExists;
            });
        });
    }

    public static void openRoleSelectionGui() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            client.method_1507(new RoleSelectionScreen(runnerExistsClientState));
        });
    }
}
