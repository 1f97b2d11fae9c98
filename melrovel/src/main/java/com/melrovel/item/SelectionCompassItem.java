/*
 * Single-stack item whose use opens the role selection screen, doing so only on the client; on
 * both sides it returns the held stack unchanged.
 */
package com.melrovel.item;

import com.melrovel.MelrovelClient;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class SelectionCompassItem extends class_1792 {
    public SelectionCompassItem() {
        super(new FabricItemSettings().maxCount(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the client holds the synced runner flag and can show a screen.
        if (world.method_8608()) {
            // Open selection GUI
            MelrovelClient.openRoleSelectionGui();
        }
        return class_1271.method_22427(user.method_5998(hand));
    }
}
