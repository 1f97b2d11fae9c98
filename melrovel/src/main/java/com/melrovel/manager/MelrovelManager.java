/*
 * Keeps one speedrunner UUID and a set of hunter UUIDs in a single shared instance, drives the
 * game phase, and broadcasts chat announcements to every player. Commands fill the roles,
 * assignRoles moves to ASSIGNED, startGame to RUNNING and endGame to ENDED, and the last two
 * refuse to run from the wrong phase. While RUNNING, tick regularly rewrites the lodestone data on
 * each hunter's tracker compass so it points at the speedrunner. Players are looked up by UUID
 * through the server's player list each time, and anyone not found is skipped.
 */
package com.melrovel.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Singleton holding one melrovel's roles and state. State moves WAITING to ASSIGNED to RUNNING to
 * ENDED, and reset returns it to WAITING.
 */
public class MelrovelManager {

    /**
     * Created eagerly when the class loads; all commands and event listeners share this one
     * object, so its state carries across games until reset.
     */
    private static final MelrovelManager INSTANCE = new MelrovelManager();

    public enum GameState {
        WAITING,
        ASSIGNED,
        RUNNING,
        ENDED
    }

    private GameState state = GameState.WAITING;
    /**
     * Roles are held as UUIDs and resolved on each use, so they survive a player reconnecting.
     */
    private final Set<UUID> hunters = new HashSet<>();
    /**
     * Null means no speedrunner is set, which keeps canStart false.
     */
    private UUID speedrunnerUUID = null;

    // Counter for compass update ticking
    private int tickCounter = 0;
    /**
     * Compared against tickCounter in tick; raising it makes tracker compasses lag further behind
     * the speedrunner.
     */
    private static final int COMPASS_UPDATE_INTERVAL = 20; // every 20 ticks

    private MelrovelManager() {}

    public static MelrovelManager getInstance() {
        return INSTANCE;
    }

    // --- Setup ---

    public boolean setSpeedrunner(class_3222 player) {
        // Remove from hunters if currently a hunter
        if (hunters.contains(player.method_5667())) {
            hunters.remove(player.method_5667());
        }
        // Overwrites any previous speedrunner without moving them to the hunters, and always
        // returns true.
        speedrunnerUUID = player.method_5667();
        return true;
    }

    public boolean addHunter(class_3222 player) {
        // Can't be both speedrunner and hunter
        if (player.method_5667().equals(speedrunnerUUID)) {
            // Clearing the speedrunner keeps one UUID from holding both roles; canStart then fails
            // until a new speedrunner is set.
            speedrunnerUUID = null;
        }
        hunters.add(player.method_5667());
        return true;
    }

    public boolean isHunter(class_3222 player) {
        return hunters.contains(player.method_5667());
    }

    public boolean isSpeedrunner(class_3222 player) {
        return player.method_5667().equals(speedrunnerUUID);
    }

    public GameState getState() {
        return state;
    }

    public boolean canStart() {
        // For example, one speedrunner and one hunter give true; a speedrunner with no hunters, or
        // hunters with no speedrunner, give false.
        return speedrunnerUUID != null && !hunters.isEmpty();
    }

    // --- Assignment ---

    public void assignRoles(MinecraftServer server) {
        // Does nothing when the roles are incomplete; otherwise it sets ASSIGNED from whatever the
        // prior state was and prints the role list.
        if (!canStart()) return;

        state = GameState.ASSIGNED;

        broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                .method_27692(class_124.field_1065));
        broadcastMessage(server, class_2561.method_43470("  🏃 MELROVEL - Roles Assigned!")
                .method_27695(class_124.field_1054, class_124.field_1067));

        class_3222 speedrunner = server.method_3760().method_14602(speedrunnerUUID);
        // Roles whose player is not online are left out of the announcement but stay assigned.
        if (speedrunner != null) {
            broadcastMessage(server, class_2561.method_43470("  Speedrunner: ")
                    .method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_43470(speedrunner.method_5477().getString()).method_27692(class_124.field_1068)));
        }

        for (UUID hunterUUID : hunters) {
            class_3222 hunter = server.method_3760().method_14602(hunterUUID);
            if (hunter != null) {
                broadcastMessage(server, class_2561.method_43470("  Hunter: ")
                        .method_27692(class_124.field_1061)
                        .method_10852(class_2561.method_43470(hunter.method_5477().getString()).method_27692(class_124.field_1068)));
            }
        }

        broadcastMessage(server, class_2561.method_43470("  Speedrunner: punch a hunter to begin!")
                .method_27692(class_124.field_1075));
        broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                .method_27692(class_124.field_1065));
    }

    // --- Start ---

    public void startGame(MinecraftServer server) {
        // Only a start from ASSIGNED goes ahead, so further hunter punches after the first do
        // nothing.
        if (state != GameState.ASSIGNED) return;

        // Setting RUNNING here is also what lets tick start counting toward compass refreshes.
        state = GameState.RUNNING;

        // Give hunters compasses
        giveHuntersCompasses(server);

        // Blank chat line before the announcement
        server.method_3760().method_43514(class_2561.method_43470("").method_27692(class_124.field_1070), false);

        broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                .method_27692(class_124.field_1061));
        broadcastMessage(server, class_2561.method_43470("  ☠ THE HUNT HAS BEGUN! ☠")
                .method_27695(class_124.field_1061, class_124.field_1067));
        broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                .method_27692(class_124.field_1061));

        // Play sound for all players
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_17356(class_3417.field_14671, class_3419.field_15250, 0.5f, 1.0f);
        }
    }

    // --- End ---

    public void endGame(MinecraftServer server, boolean speedrunnerWon) {
        // Guarding on RUNNING means a second death, or a dragon kill after the result is decided,
        // cannot announce another winner.
        if (state != GameState.RUNNING) return;

        state = GameState.ENDED;

        if (speedrunnerWon) {
            broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    .method_27692(class_124.field_1060));
            broadcastMessage(server, class_2561.method_43470("  🎉 SPEEDRUNNER WINS! The Ender Dragon is dead! 🎉")
                    .method_27695(class_124.field_1060, class_124.field_1067));
            broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    .method_27692(class_124.field_1060));
        } else {
            broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    .method_27692(class_124.field_1061));
            broadcastMessage(server, class_2561.method_43470("  💀 HUNTERS WIN! The speedrunner has been eliminated! 💀")
                    .method_27695(class_124.field_1061, class_124.field_1067));
            broadcastMessage(server, class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
                    .method_27692(class_124.field_1061));
        }

        // Remove compasses from hunters
        removeHunterCompasses(server);
    }

    // --- Reset ---

    public void reset(MinecraftServer server) {
        // Compasses are removed first because removal walks the hunter set; clearing the hunters
        // before this would leave tracker compasses in inventories.
        removeHunterCompasses(server);
        state = GameState.WAITING;
        hunters.clear();
        speedrunnerUUID = null;
        // Zeroing the counter means the next game's first refresh comes a full interval after it
        // starts.
        tickCounter = 0;

        broadcastMessage(server, class_2561.method_43470("[Melrovel] Game has been reset.")
                .method_27692(class_124.field_1054));
    }

    // --- Compass Logic ---

    private void giveHuntersCompasses(MinecraftServer server) {
        for (UUID hunterUUID : hunters) {
            class_3222 hunter = server.method_3760().method_14602(hunterUUID);
            // Hunters who are not found online get no compass, and nothing hands one out later.
            if (hunter == null) continue;

            class_1799 compass = createTrackerCompass(server, hunter);
            // A null compass means the speedrunner was not found, so no hunter receives one.
            if (compass != null) {
                hunter.method_31548().method_7394(compass);
                hunter.method_7353(class_2561.method_43470("[Melrovel] You've been given a Tracker Compass!")
                        .method_27692(class_124.field_1061), false);
            }
        }
    }

    private class_1799 createTrackerCompass(MinecraftServer server, class_3222 hunter) {
        class_3222 speedrunner = server.method_3760().method_14602(speedrunnerUUID);
        // Without an online speedrunner there is no position to point at, so the caller gets null.
        if (speedrunner == null) return null;

        class_1799 compass = new class_1799(class_1802.field_8251);

        // Embed lodestone data so compass points to the speedrunner's current position
        class_2487 nbt = compass.method_7948();
        nbt.method_10566("LodestonePos", class_2512.method_10692(speedrunner.method_24515()));
        // The dimension is written as the string form of the speedrunner's world key identifier.
        nbt.method_10582("LodestoneDimension", speedrunner.method_37908().method_27983().method_29177().toString());
        nbt.method_10556("LodestoneTracked", false); // false = no lodestone block needed at the position

        // removeHunterCompasses and tick both match on this name by substring, so changing the
        // text here breaks both.
        compass.method_7977(class_2561.method_43470("🧭 Speedrunner Tracker")
                .method_27695(class_124.field_1061, class_124.field_1067));

        return compass;
    }

    private void removeHunterCompasses(MinecraftServer server) {
        for (UUID hunterUUID : hunters) {
            class_3222 hunter = server.method_3760().method_14602(hunterUUID);
            if (hunter == null) continue;

            // A stack is removed only if it has the matching item type, passes method_7938 and has
            // a name containing the tracker text; the Integer.MAX_VALUE limit lets every matching
            // compass go, not just one.
            hunter.method_31548().method_29280(stack ->
                    stack.method_7909() == class_1802.field_8251 &&
                    stack.method_7938() &&
                    stack.method_7964().getString().contains("Speedrunner Tracker"),
                Integer.MAX_VALUE, hunter.method_31548());
        }
    }

    // --- Tick ---

    public void tick(MinecraftServer server) {
        if (state != GameState.RUNNING) return;

        tickCounter++;
        // For example, starting from 0, calls 1 to 19 return here and the 20th resets the counter
        // and refreshes, which gives one update per 20 calls while RUNNING.
        if (tickCounter < COMPASS_UPDATE_INTERVAL) return;
        tickCounter = 0;

        // Update compass nbt to point at speedrunner's current position
        class_3222 speedrunner = server.method_3760().method_14602(speedrunnerUUID);
        // If the speedrunner is offline, compasses keep their last position until the speedrunner
        // is found again.
        if (speedrunner == null) return;

        for (UUID hunterUUID : hunters) {
            class_3222 hunter = server.method_3760().method_14602(hunterUUID);
            if (hunter == null) continue;

            // Every slot is scanned, so each matching compass is updated wherever it sits,
            // including duplicates.
            for (int i = 0; i < hunter.method_31548().method_5439(); i++) {
                class_1799 stack = hunter.method_31548().method_5438(i);
                if (stack.method_7909() == class_1802.field_8251 && stack.method_7938() &&
                        stack.method_7964().getString().contains("Speedrunner Tracker")) {

                    class_2487 nbt = stack.method_7948();
                    nbt.method_10566("LodestonePos", class_2512.method_10692(speedrunner.method_24515()));
                    nbt.method_10582("LodestoneDimension", speedrunner.method_37908().method_27983().method_29177().toString());
                    nbt.method_10556("LodestoneTracked", false);
                }
            }
        }
    }

    // --- Utility ---
    private void broadcastMessage(MinecraftServer server, class_2561 message) {
        server.method_3760().method_43514(message, false);
    }

    public Set<UUID> getHunters() {
        // Returns a read-only view, so callers see later role changes but cannot modify the set.
        return Collections.unmodifiableSet(hunters);
    }

    public UUID getSpeedrunnerUUID() {
        // May be null when no speedrunner is set.
        return speedrunnerUUID;
    }
}
