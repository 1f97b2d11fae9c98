package net.minecraft;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;

/**
 * Stand-in of Minecraft's vanilla items (class_1802): field_8251 is the compass.
 */
public class class_1802 {
    public static final class_1792 field_8251 = new class_1759(new FabricItemSettings());
}
