package net.minecraft;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;

/**
 * Stand-in of Minecraft's compass item (class_1759); the needle is drawn by no renderer here.
 */
public class class_1759 extends class_1792 {

    public class_1759(FabricItemSettings settings) {
        super(settings);
    }
}
