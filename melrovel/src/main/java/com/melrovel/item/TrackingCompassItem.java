/*
 * Single-stack compass that, while in a server player's inventory, points at the runner by writing
 * the runner's block position and dimension into the stack's lodestone NBT. Each refresh also
 * shows the runner's coordinates and facing on the hunter's action bar, or a notice when no runner
 * is set or the runner is offline.
 */
package com.melrovel.item;

import com.melrovel.state.MelrovelGameState;

import java.util.UUID;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TrackingCompassItem extends class_1759 {
    public TrackingCompassItem() {
        super(new FabricItemSettings().maxCount(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Using the item leaves the stack as is; all tracking happens in the inventory tick below.
        return class_1271.method_22427(user.method_5998(hand));
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // NBT is written only on the server; the client gets it through the inventory sync forced
        // further down.
        if (world.method_8608()) return;

        if (entity instanceof class_3222 hunter) {
            // Update position every 10 ticks (0.5s)
            long time = world.method_8510();
            // Game time 120 refreshes; 121 through 129 return early.
            if (time % 10 != 0) return;

            class_3218 serverWorld = hunter.method_51469();
            MelrovelGameState state = MelrovelGameState.getServerState(serverWorld.method_8503());
            UUID runnerUuid = state.getRunnerUuid();
            if (runnerUuid == null) {
                // The true flag sends it to the action bar, as with the coordinates below, so each
                // refresh replaces it instead of filling chat.
                hunter.method_7353(class_2561.method_43470("§cRunner henüz seçilmedi!"), true);
                return;
            }

            class_3222 runner = serverWorld.method_8503().method_3760().method_14602(runnerUuid);
            // The lookup goes through the server's whole player list, so a runner in another
            // dimension is still found.
            if (runner == null) {
                hunter.method_7353(class_2561.method_43470("§cRunner çevrimdışı!"), true);
                return;
            }

            // Point the compass's lodestone target at the runner's coordinates
            class_2338 runnerPos = runner.method_24515();
            // The dimension is stored as its identifier string next to the position, so the target
            // names the world the coordinates belong to.
            String dimension = runner.method_37908().method_27983().method_29177().toString();
            
            // Runner's horizontal facing direction
            class_2350 facing = runner.method_5735();
            String direction = facing.method_15434().toUpperCase();

            class_2487 nbt = stack.method_7948();
            nbt.method_10566("LodestonePos", class_2512.method_10692(runnerPos));
            nbt.method_10582("LodestoneDimension", dimension);
            // Set LodestoneTracked to false to allow the compass to work without a physical lodestone block!
            nbt.method_10556("LodestoneTracked", false);

            // Force compass item to update its visual angle on the client
            hunter.method_31548().method_5431();
            hunter.field_7512.method_34252();

            // Show active details in Action Bar
            hunter.method_7353(class_2561.method_43470(String.format("§6[Melrovel] §aRunner §8» §eX: %d §8| §eY: %d §8| §eZ: %d §8(§b%s§8)", 
                    runnerPos.method_10263(), runnerPos.method_10264(), runnerPos.method_10260(), direction)), true);
        }
    }
}
