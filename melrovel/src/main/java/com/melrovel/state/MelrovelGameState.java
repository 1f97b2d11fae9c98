/*
 * Keeps the single Runner and up to 10 Hunters as saved world data. getServerState fetches one
 * shared instance from the overworld's persistent state manager under the key melrovel_game_state,
 * loading it with readNbt or creating an empty one. Mutators call method_80 after a change so that
 * method_75 writes the new values on the next save, and readNbt reads back the same keys and
 * formats.
 */
package com.melrovel.state;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.server.MinecraftServer;

public class MelrovelGameState extends class_18 {
    private UUID runnerUUID = null;
    private final Set<UUID> hunterUUIDs = new HashSet<>();

    public static MelrovelGameState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();

        return persistentStateManager.method_17924(
                MelrovelGameState::readNbt,
                MelrovelGameState::new,
                "melrovel_game_state"
        );
    }

    public UUID getRunnerUuid() {
        return runnerUUID;
    }

    public boolean setRunner(UUID uuid) {
        // Setting the same UUID again succeeds; with A as Runner, setRunner(B) returns false while
        // setRunner(A) returns true and flags the state again.
        if (this.runnerUUID != null && !this.runnerUUID.equals(uuid)) {
            return false; // Runner already assigned to someone else!
        }
        this.runnerUUID = uuid;
        // Ensure Runner cannot be a Hunter simultaneously
        this.hunterUUIDs.remove(uuid);
        this.method_80();
        return true;
    }

    public boolean isRunner(UUID uuid) {
        return uuid != null && uuid.equals(this.runnerUUID);
    }

    public boolean addHunter(UUID uuid) {
        // Prevent Runner from becoming a Hunter
        if (isRunner(uuid)) {
            return false;
        }
        // Maximum 10 Hunters limit
        if (hunterUUIDs.size() >= 10 && !hunterUUIDs.contains(uuid)) {
            return false;
        }
        boolean added = hunterUUIDs.add(uuid);
        if (added) {
            // Flags the state for saving only when the set actually grew.
            this.method_80();
        }
        return added;
    }

    public boolean isHunter(UUID uuid) {
        return uuid != null && hunterUUIDs.contains(uuid);
    }

    public Set<UUID> getHunterUuids() {
        // The live set is returned, so changes made through it skip method_80 and are not flagged
        // for saving.
        return hunterUUIDs;
    }

    public static MelrovelGameState readNbt(class_2487 nbt) {
        MelrovelGameState state = new MelrovelGameState();
        // The key is absent when no Runner was set, so runnerUUID stays null.
        if (nbt.method_25928("RunnerUuid")) {
            state.runnerUUID = nbt.method_25926("RunnerUuid");
        }
        class_2499 hunterList = nbt.method_10554("Hunters", 8); // Type 8 is string
        for (int i = 0; i < hunterList.size(); i++) {
            // Each entry must be a UUID string; a malformed one makes UUID.fromString throw and
            // loading fails.
            state.hunterUUIDs.add(UUID.fromString(hunterList.method_10608(i)));
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        if (runnerUUID != null) {
            nbt.method_25927("RunnerUuid", runnerUUID);
        }
        class_2499 hunterList = new class_2499();
        for (UUID uuid : hunterUUIDs) {
            // Hunters are stored as strings to match the string list read in readNbt, while the
            // Runner uses the dedicated UUID form.
            hunterList.add(class_2519.method_23256(uuid.toString()));
        }
        nbt.method_10566("Hunters", hunterList);
        return nbt;
    }
}
