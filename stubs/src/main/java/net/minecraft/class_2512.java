package net.minecraft;

/**
 * Stand-in of Minecraft's NBT helper (class_2512).
 */
public class class_2512 {

    /** A block position as a compound of X, Y and Z. */
    public static class_2487 method_10692(class_2338 pos) {
        class_2487 nbt = new class_2487();
        nbt.values.put("X", pos.method_10263());
        nbt.values.put("Y", pos.method_10264());
        nbt.values.put("Z", pos.method_10260());
        return nbt;
    }
}
