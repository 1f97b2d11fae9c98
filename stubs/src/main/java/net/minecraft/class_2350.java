package net.minecraft;

import java.util.Locale;

/**
 * Stand-in of Minecraft's direction (class_2350), horizontal facings only.
 */
public enum class_2350 {
    NORTH, SOUTH, EAST, WEST;

    /** The lower-case name, such as "north". */
    public String method_15434() {
        return name().toLowerCase(Locale.ROOT);
    }
}
