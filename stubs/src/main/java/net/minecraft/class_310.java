package net.minecraft;

import java.io.PrintStream;

/**
 * Stand-in of Minecraft's client (class_310): the one client, its world, the player it acts as and
 * the open screen. What the screen shows is printed to out.
 */
public class class_310 {
    private static class_310 instance;

    private final PrintStream out;
    public final class_1937 world = new class_1937(true, class_1937.field_25179);
    /** The player this client acts as. */
    public class_3222 player;
    public class_437 screen;

    private class_310(PrintStream out) {
        this.out = out;
    }

    /** Starts a new client, which method_1551 returns from then on. */
    public static class_310 start(PrintStream out) {
        instance = new class_310(out);
        return instance;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Runs the task at once: the host has one thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Opens the screen, or closes the open one for null, and prints what it draws. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen == null) return;
        out.println("[screen] opened " + screen.field_22785);
        // A fixed 320 by 240 size; Minecraft passes the scaled window size.
        screen.init(320, 240);
        screen.method_25394(new class_332(out), 0, 0, 0);
    }
}
