package net.minecraft;

import java.util.UUID;

/**
 * Stand-in of Minecraft's living entity (class_1309).
 */
public class class_1309 extends class_1297 {

    public class_1309(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
