package net.minecraft;

/**
 * Stand-in of Minecraft's sound category (class_3419): only the one the mod names.
 */
public enum class_3419 {
    field_15250
}
