package net.minecraft;

/**
 * Stand-in of Minecraft's action result (class_1269): field_5811 is pass.
 */
public enum class_1269 {
    field_5811
}
