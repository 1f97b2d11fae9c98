package net.minecraft;

/**
 * Stand-in of Minecraft's world (class_1937): client or server side, a dimension key and the
 * world time.
 */
public class class_1937 {
    public static final Key field_25179 = new Key(new class_2960("minecraft", "overworld"));

    /** True on the client's world. */
    public final boolean field_9236;
    private final Key key;
    /** World time in ticks; the host adds one each tick. */
    public long time;

    public class_1937(boolean client, Key key) {
        this.field_9236 = client;
        this.key = key;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public long method_8510() {
        return time;
    }

    public Key method_27983() {
        return key;
    }

    /** A dimension's registry key. */
    public record Key(class_2960 id) {

        public class_2960 method_29177() {
            return id;
        }
    }
}
