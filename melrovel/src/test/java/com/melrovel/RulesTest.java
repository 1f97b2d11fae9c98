/*
 * Checks the role record on its own, without a host. The add and set methods return false where
 * they refuse, and writing to NBT and reading back keeps the runner and the hunters.
 */
package com.melrovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.melrovel.state.MelrovelGameState;

import net.minecraft.class_2487;

/** The rules of the saved role record that the role screen jobs rest on. */
class RulesTest {

    @Test
    void gameStateKeepsOneRunnerNeverAHunterAndAtMostTenHunters() {
        MelrovelGameState state = new MelrovelGameState();
        UUID runner = UUID.randomUUID();
        // A hunter chosen as runner leaves the hunters; after that the runner place is taken, and
        // the runner cannot rejoin the hunters.
        assertTrue(state.addHunter(runner));
        assertTrue(state.setRunner(runner));
        assertFalse(state.isHunter(runner));
        assertFalse(state.setRunner(UUID.randomUUID()));
        assertFalse(state.addHunter(runner));

        // The runner does not count toward the limit, so ten new hunters fit and the eleventh is
        // refused.
        for (int i = 0; i < 10; i++) assertTrue(state.addHunter(UUID.randomUUID()));
        assertFalse(state.addHunter(UUID.randomUUID()));
        UUID hunter = state.getHunterUuids().iterator().next();
        // A repeat is refused as well, and the size stays at ten.
        assertFalse(state.addHunter(hunter));
        assertEquals(10, state.getHunterUuids().size());
    }

    @Test
    void gameStateReadsBackWhatItWrites() {
        MelrovelGameState state = new MelrovelGameState();
        UUID runner = UUID.randomUUID();
        UUID hunter = UUID.randomUUID();
        state.setRunner(runner);
        state.addHunter(hunter);

        MelrovelGameState read = MelrovelGameState.readNbt(state.method_75(new class_2487()));
        assertEquals(runner, read.getRunnerUuid());
        assertEquals(java.util.Set.of(hunter), read.getHunterUuids());
        // An empty compound reads back with no runner.
        assertNull(MelrovelGameState.readNbt(new class_2487()).getRunnerUuid());
    }
}
