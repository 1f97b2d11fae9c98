package net.minecraft;

import java.util.UUID;

/**
 * Stand-in of Minecraft's server player (class_3222): game mode and sounds are printed by the host.
 */
public class class_3222 extends class_1657 {
    private class_1934 gameMode = class_1934.SURVIVAL;

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        method_5682().out.println("[" + method_5477() + " gamemode] " + mode);
        return true;
    }

    public class_3218 method_51469() {
        return world;
    }

    /**
     * Volume and pitch are ignored in this stub, which prints a line where Minecraft's player is
     * sent the sound.
     */
    public void method_17356(class_3417 sound, class_3419 category, float volume, float pitch) {
        method_5682().out.println("[" + method_5477() + " sound] " + sound + " " + category);
    }
}
