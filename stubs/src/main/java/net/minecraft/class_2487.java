package net.minecraft;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of Minecraft's NBT compound (class_2487): named values kept in order. Values are
 * strings, booleans, ints, UUIDs, compounds and lists, all serializable, which is how saved data
 * is written to the world folder.
 */
public class class_2487 implements Serializable {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, Object element) {
        values.put(key, element);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    /** The list under that key, or an empty list when there is none. */
    public class_2499 method_10554(String key, int type) {
        // The type argument is ignored; Minecraft gives an empty list unless the elements have
        // that type.
        return values.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
