package net.minecraft;

import java.util.UUID;

/**
 * Stand-in of Minecraft's ender dragon (class_1510).
 */
public class class_1510 extends class_1309 {

    public class_1510(class_3218 world) {
        super(world, UUID.randomUUID(), "Ender Dragon");
    }
}
