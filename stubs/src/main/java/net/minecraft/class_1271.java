package net.minecraft;

/**
 * Stand-in of Minecraft's typed action result (class_1271): a value that an item use hands back.
 */
public record class_1271<T>(T value) {

    /** Pass: the use goes on with the value unchanged. */
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(value);
    }
}
