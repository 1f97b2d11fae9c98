package net.minecraft;

/**
 * Stand-in of Minecraft's text formatting (class_124): only the constants the mod names. The
 * console does not show formatting.
 */
public enum class_124 {
    field_1054, field_1060, field_1061, field_1065, field_1067, field_1068, field_1070, field_1075
}
