package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in of Minecraft's entity (class_1297): identity, world, block position and facing. An
 * entity is alive until it is discarded.
 */
public class class_1297 {
    private final UUID uuid;
    private final class_2561 name;
    public class_3218 world;
    public class_2338 pos = new class_2338(0, 64, 0);
    public class_2350 facing = class_2350.SOUTH;
    private boolean removed;

    public class_1297(class_3218 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public class_2350 method_5735() {
        return facing;
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Discards the entity; the host takes it out of its world at the end of the tick. */
    public void method_31472() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
