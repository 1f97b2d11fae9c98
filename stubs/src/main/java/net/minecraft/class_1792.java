package net.minecraft;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;

/**
 * Stand-in of Minecraft's item (class_1792): a use that passes and an inventory tick that does
 * nothing, for items to override.
 */
public class class_1792 {

    public class_1792(FabricItemSettings settings) {
    }

    /** Use: the player uses the stack in that hand. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22427(user.method_5998(hand));
    }

    /** Inventory tick: called each tick for each stack in a player's inventory. */
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }
}
