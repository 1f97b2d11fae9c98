package net.minecraft;

/**
 * Stand-in of Minecraft's built-in registries (class_7923): field_41178 holds the items.
 */
public class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
}
