package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in of Minecraft's server world (class_3218): its entities other than players, and its
 * saved data in the given folder.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 savedData;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, Key key, Path dataFolder) {
        super(false, key);
        this.server = server;
        this.savedData = new class_26(dataFolder);
    }

    public List<class_1297> method_27909() {
        return entities;
    }

    public class_26 method_17983() {
        return savedData;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
