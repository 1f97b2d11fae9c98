package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in of Minecraft's command source (class_2168): who runs a command, at what permission
 * level. Feedback and errors are printed to that one.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final int level;

    public class_2168(MinecraftServer server, String name, int level) {
        this.server = server;
        this.name = name;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** Sends feedback to the source; other operators get no copy here. */
    public void method_9226(Supplier<class_2561> feedback, boolean toOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 error) {
        server.out.println("[" + name + "] " + error);
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
