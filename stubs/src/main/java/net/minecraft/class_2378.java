package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of Minecraft's registry (class_2378): entries by identifier.
 */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated identifier replaces the entry here; Minecraft throws.
        registry.entries.put(id, entry);
        return entry;
    }

    /** The identifier an entry is registered under, or null. */
    public class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> registered : entries.entrySet()) {
            if (registered.getValue() == entry) return registered.getKey();
        }
        return null;
    }

    /** Empties the registry for a new start of the host. */
    public void clear() {
        entries.clear();
    }
}
