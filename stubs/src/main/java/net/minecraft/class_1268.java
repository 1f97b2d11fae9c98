package net.minecraft;

/**
 * Stand-in of Minecraft's hand (class_1268); the console host only uses the main hand.
 */
public enum class_1268 {
    MAIN_HAND
}
