package net.minecraft;

import java.util.UUID;

/**
 * Stand-in of Minecraft's dropped item entity (class_1542): a stack lying in a world and who threw
 * it.
 */
public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private final class_1297 thrower;

    public class_1542(class_3218 world, class_1799 stack, class_1297 thrower) {
        super(world, UUID.randomUUID(), "Item");
        this.stack = stack;
        this.thrower = thrower;
    }

    public class_1799 method_6983() {
        return stack;
    }

    /** The entity that threw the stack, or null. */
    public class_1297 method_24921() {
        return thrower;
    }
}
