package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in of Minecraft's packet buffer (class_2540): values are read back in the order written.
 */
public class class_2540 {
    private final Queue<Object> values = new ArrayDeque<>();

    public class_2540 method_10814(String value) {
        values.add(value);
        return this;
    }

    public String method_19772() {
        return (String) values.remove();
    }

    public void writeBoolean(boolean value) {
        values.add(value);
    }

    public boolean readBoolean() {
        return (Boolean) values.remove();
    }
}
