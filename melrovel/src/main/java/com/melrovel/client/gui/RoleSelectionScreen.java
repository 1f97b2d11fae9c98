/*
 * Shows a two-button role picker around the screen centre. Either button sends its role name as a
 * string in a select-role packet and closes the screen. The runner flag is fixed when the screen
 * is built; it disables the runner button and adds a red notice.
 */
package com.melrovel.client.gui;

import com.melrovel.network.MelrovelPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class RoleSelectionScreen extends class_437 {
    private final boolean runnerExists;

    public RoleSelectionScreen(boolean runnerExists) {
        super(class_2561.method_43470("Melrovel Rol Seçimi"));
        this.runnerExists = runnerExists;
    }

    @Override
    protected void method_25426() {
        int buttonWidth = 140;
        int buttonHeight = 20;
        // Buttons straddle the centre line: on a 400-wide screen, centre 200, the hunter button
        // spans x 50 to 190 and the runner button x 210 to 350, a 20-pixel gap.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Hunter button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§cHUNTER OL"), button -> {
            selectRole("HUNTER");
        }).method_46434(centerX - buttonWidth - 10, centerY, buttonWidth, buttonHeight).method_46431());

        class_4185 runnerButton = class_4185.method_46430(class_2561.method_43470("§aRUNNER OL"), button -> {
            selectRole("RUNNER");
        }).method_46434(centerX + 10, centerY, buttonWidth, buttonHeight).method_46431();

        if (this.runnerExists) {
            // It is still added below, so it stays visible but cannot be clicked.
            runnerButton.field_22763 = false; // Disable runner button if a runner is already chosen
        }
        this.method_37063(runnerButton);
    }

    private void selectRole(String role) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(role);
        ClientPlayNetworking.send(MelrovelPackets.SELECT_ROLE_PACKET, buf);
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        // The title sits 40 pixels above the buttons' top edge; the notice goes 30 pixels below
        // it, just under the 20-pixel-high buttons.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        
        if (this.runnerExists) {
            context.method_27534(this.field_22793, class_2561.method_43470("§c(Runner zaten seçildi!)"), this.field_22789 / 2, this.field_22790 / 2 + 30, 0xFF5555);
        }
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
