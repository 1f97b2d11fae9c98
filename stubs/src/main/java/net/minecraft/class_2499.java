package net.minecraft;

import java.util.ArrayList;

/**
 * Stand-in of Minecraft's NBT list (class_2499).
 */
public class class_2499 extends ArrayList<Object> {

    /** The string element at that index. */
    public String method_10608(int index) {
        // A missing index or a non-string element throws here; Minecraft gives an empty string.
        return ((class_2519) get(index)).value();
    }
}
