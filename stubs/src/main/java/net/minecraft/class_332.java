package net.minecraft;

import java.io.PrintStream;

/**
 * Stand-in of Minecraft's draw context (class_332): drawn text is printed.
 */
public class class_332 {
    final PrintStream out;

    class_332(PrintStream out) {
        this.out = out;
    }

    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int color) {
        out.println("[screen] " + text);
    }
}
