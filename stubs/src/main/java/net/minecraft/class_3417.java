package net.minecraft;

/**
 * Stand-in of Minecraft's sound events (class_3417): only the one the mod plays.
 */
public enum class_3417 {
    field_14671
}
