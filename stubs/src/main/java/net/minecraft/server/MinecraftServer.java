package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Stand-in of Minecraft's server: the overworld, the nether and the end, whose saved data lives in
 * the world folder, and the online players. What players would see is printed to out.
 */
public class MinecraftServer {
    public final PrintStream out;
    private final Map<class_1937.Key, class_3218> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.out = out;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, worldFolder.resolve("data")));
        for (String dimension : new String[] {"the_nether", "the_end"}) {
            class_1937.Key key = new class_1937.Key(new class_2960("minecraft", dimension));
            worlds.put(key, new class_3218(this, key, worldFolder.resolve(dimension).resolve("data")));
        }
    }

    public PlayerList method_3760() {
        return playerList;
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_1937.Key key) {
        return worlds.get(key);
    }

    /** Runs the task at once: the host has one thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** The players online. */
    public class PlayerList {
        private final List<class_3222> players = new ArrayList<>();

        /** The online player with that UUID, or null. */
        public class_3222 method_14602(UUID uuid) {
            for (class_3222 player : players) {
                if (player.method_5667().equals(uuid)) return player;
            }
            return null;
        }

        public List<class_3222> method_14571() {
            return players;
        }

        public void method_43514(class_2561 message, boolean overlay) {
            // The overlay flag is ignored; in Minecraft, true sends the message to each player's
            // action bar.
            out.println("[broadcast] " + message);
        }
    }
}
