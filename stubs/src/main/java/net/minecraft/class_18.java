package net.minecraft;

/**
 * Stand-in of Minecraft's saved data (class_18): written to the world folder when marked dirty.
 */
public abstract class class_18 {
    boolean dirty;

    /** Marks the data dirty, so the next save writes it. */
    public void method_80() {
        dirty = true;
    }

    /** Writes the data into the given compound and returns it. */
    public abstract class_2487 method_75(class_2487 nbt);
}
