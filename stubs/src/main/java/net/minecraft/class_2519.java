package net.minecraft;

import java.io.Serializable;

/**
 * Stand-in of Minecraft's NBT string element (class_2519).
 */
public record class_2519(String value) implements Serializable {

    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }
}
