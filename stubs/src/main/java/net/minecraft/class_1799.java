package net.minecraft;

/**
 * Stand-in of Minecraft's item stack (class_1799): an item with optional NBT and custom name.
 * EMPTY fills the empty inventory slots.
 */
public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1792 item;
    private class_2487 nbt;
    private class_2561 customName;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** The stack's NBT, created empty on first use. */
    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_1799 method_7977(class_2561 name) {
        customName = name;
        return this;
    }

    public boolean method_7938() {
        return customName != null;
    }

    /** The custom name, else the item's identifier. */
    public class_2561 method_7964() {
        // Without a custom name this gives the item's identifier; Minecraft gives its translated
        // name.
        return customName != null ? customName : class_2561.method_43470(String.valueOf(class_7923.field_41178.getId(item)));
    }

    @Override
    public String toString() {
        return class_7923.field_41178.getId(item) + (customName != null ? " \"" + customName + "\"" : "")
                + (nbt != null ? " " + nbt : "");
    }
}
