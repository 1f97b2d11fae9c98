/*
 * Each test starts its own host on a temporary world and drives it with joins, compass uses,
 * button clicks, ticks, drops and deaths. The outcome is read from the saved role record through
 * roles() and from the printed lines. Some tests build two hosts, either on different folders to
 * show that state does not leak between worlds, or on the same folder to show that roles are
 * saved.
 */
package com.melrovel;

import static com.melrovel.Console.assertNotPrinted;
import static com.melrovel.Console.assertPrinted;
import static com.melrovel.Console.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Jobs 1 to 9: the start and the role screen system. */
class RoleSelectionJobsTest {
    /**
     * JUnit gives each test method a new folder, so roles saved in one test never reach another.
     */
    @TempDir
    Path world;

    /**
     * Alice becomes runner and Bob hunter, each by using the selection compass given on joining
     * and then pressing the screen's button.
     */
    private static final String[] RUNNER_ALICE_HUNTER_BOB = {
        "join Alice", "join Bob", "Alice use", "click RUNNER OL", "Bob use", "click HUNTER OL"
    };

    @Test
    void startLoadsTheModThroughItsEntryPoints() throws Exception {
        // System.err is swapped only while the host starts, to catch the mod's start-up log, and
        // the finally block puts it back even if starting fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Console console;
        try {
            console = new Console(world);
        } finally {
            System.setErr(err);
        }
        assertPrinted(log.toString(StandardCharsets.UTF_8), "Initializing Melrovel Mod 1.20.1");
        // Both of the mod's items must sit in the item registry under the mod's namespace.
        assertEquals("melrovel:selection_compass", String.valueOf(class_7923.field_41178.getId(MelrovelMod.SELECTION_COMPASS)));
        assertEquals("melrovel:tracking_compass", String.valueOf(class_7923.field_41178.getId(MelrovelMod.TRACKING_COMPASS)));
        assertPrinted(console.run("join Alice", "/melrovel reset"), "[Alice] Melrovel'a hoşgeldin!", "Game has been reset.");
    }

    @Test
    void joinGivesOneSelectionCompassAndSendsTheRunnerFlag(@TempDir Path otherWorld) throws Exception {
        // A runner in another world leaves the client's flag true; the join must send it again.
        new Console(otherWorld).run("join Alice", "Alice use", "click RUNNER OL");
        // Leaving and joining again must not give a second compass or a second welcome. The runner
        // button on Bob's screen must be active, because the active label has "]" right after
        // "button" while the inactive one has ", inactive".
        String printed = new Console(world).run("join Bob", "leave Bob", "join Bob", "inv Bob", "Bob use");
        assertEquals(1, count(printed, "Melrovel'a hoşgeldin!"));
        assertEquals(1, count(printed, "melrovel:selection_compass"));
        assertPrinted(printed, "[screen button] RUNNER OL");
    }

    @Test
    void roleScreenGreysOutRunnerOnceOneExists() throws Exception {
        Console console = new Console(world);
        String printed = console.run("join Alice", "join Bob", "Alice use");
        // Before any runner exists, both buttons are active and the note is absent.
        assertPrinted(printed, "[screen] opened Melrovel Rol Seçimi", "[screen button] HUNTER OL", "[screen button] RUNNER OL");
        assertNotPrinted(printed, "Runner zaten seçildi");
        printed = console.run("click RUNNER OL", "Bob use");
        // Once Alice is runner, Bob's screen shows the runner button inactive together with the
        // note.
        assertPrinted(printed, "[screen button, inactive] RUNNER OL", "[screen] (Runner zaten seçildi!)");
    }

    @Test
    void pickingRunnerRecordsTheOnlyRunner() throws Exception {
        Console console = new Console(world);
        String printed = console.run("join Alice", "join Bob", "Alice use", "click RUNNER OL", "inv Alice");
        assertTrue(console.roles().isRunner(console.player("Alice").method_5667()));
        // The runner's selection compass is taken away, so her inventory prints as empty.
        assertPrinted(printed, "[Alice] RUNNER olarak seçildiniz! Tek canınız var, başarılar!",
                "[broadcast] [Melrovel] Alice RUNNER olarak seçildi!", "[inv Alice] empty");

        // Bob's screen still acts as if there were no runner, so the click must be refused and
        // Alice must stay the runner.
        console.openStaleScreen("Bob");
        assertPrinted(console.run("click RUNNER OL"), "[Bob] Zaten bir Runner var!");
        assertTrue(console.roles().isRunner(console.player("Alice").method_5667()));
    }

    @Test
    void pickingHunterGivesATrackingCompassUpToTenHunters() throws Exception {
        Console console = new Console(world);
        String printed = console.run("join Alice", "join Bob", "Bob use", "click HUNTER OL", "inv Bob");
        assertTrue(console.roles().isHunter(console.player("Bob").method_5667()));
        // A single inventory line means the tracking compass took the selection compass's place
        // instead of sitting beside it.
        assertEquals(1, count(printed, "[inv Bob]"));
        assertPrinted(printed, "[inv Bob] 0: melrovel:tracking_compass", "[broadcast] [Melrovel] Bob HUNTER katıldı! (1/10)");

        // Alice becomes runner and then tries the hunter button on a stale screen; a runner must
        // never also become a hunter.
        console.run("Alice use", "click RUNNER OL");
        console.openStaleScreen("Alice");
        assertPrinted(console.run("click HUNTER OL"), "[Alice] Zaten Runner rolündesiniz! Hunter olamazsınız.");
        assertFalse(console.roles().isHunter(console.player("Alice").method_5667()));

        console.openStaleScreen("Bob");
        // A repeat pick by an existing hunter gets the same message as a full list.
        assertPrinted(console.run("click HUNTER OL"), "[Bob] Hunter sınırına ulaşıldı ya da zaten Hunter'sınız.");

        // With Bob already in, H2 to H10 bring the hunters to ten, and H11 is turned away.
        for (int i = 2; i <= 11; i++) console.run("join H" + i, "H" + i + " use", "click HUNTER OL");
        assertEquals(10, console.roles().getHunterUuids().size());
        assertFalse(console.roles().isHunter(console.player("H11").method_5667()));
    }

    @Test
    void trackingCompassPointsAtTheRunnerEveryTenTicks() throws Exception {
        Console console = new Console(world);
        console.run("join Alice", "join Bob", "Bob use", "click HUNTER OL");
        // With no runner chosen yet, the hunter gets the action bar note at the tenth tick.
        assertPrinted(console.run("tick 10"), "[Bob actionbar] Runner henüz seçilmedi!");

        // The runner is placed in the Nether facing east, so the readout shows position, dimension
        // and facing.
        console.run("Alice use", "click RUNNER OL", "Alice tp 5 70 -8 the_nether east");
        // The earlier ten ticks put the clock at 10, so nine more reach 19 with no readout.
        assertNotPrinted(console.run("tick 9"), "actionbar");
        // One more tick reaches 20, which both prints the readout and points the compass at the
        // runner's spot.
        assertPrinted(console.run("tick 1", "inv Bob"), "[Bob actionbar] [Melrovel] Runner » X: 5 | Y: 70 | Z: -8 (EAST)",
                "[inv Bob] 0: melrovel:tracking_compass {LodestonePos={X=5, Y=70, Z=-8}, "
                        + "LodestoneDimension=minecraft:the_nether, LodestoneTracked=false}");

        // Once the runner leaves, the hunter is told the runner is offline.
        assertPrinted(console.run("leave Alice", "tick 10"), "[Bob actionbar] Runner çevrimdışı!");
    }

    @Test
    void tickKeepsCompassesInLineWithRoles() throws Exception {
        Console console = new Console(world);
        console.run(RUNNER_ALICE_HUNTER_BOB);
        console.run("join Carol");
        // Both players drop what they hold. After one tick the dropped items are gone from the
        // world, Bob holds one tracker again, and Carol, who has no role, holds nothing.
        String printed = console.run("Bob drop", "Carol drop", "tick", "inv Bob", "inv Carol");
        assertTrue(console.host.server.method_3847(class_1937.field_25179).method_27909().isEmpty());
        assertEquals(1, count(printed, "[inv Bob]"));
        assertPrinted(printed, "[inv Bob] 0: melrovel:tracking_compass", "[inv Carol] empty");

        class_3222 alice = console.player("Alice");
        class_3222 bob = console.player("Bob");
        // Extra compasses are added by hand to test each case. The runner must lose both kinds,
        // the hunter keeps only one tracker, and the player with no role keeps the selection
        // compass.
        alice.method_31548().method_7394(new class_1799(MelrovelMod.TRACKING_COMPASS));
        alice.method_31548().method_7394(new class_1799(MelrovelMod.SELECTION_COMPASS));
        bob.method_31548().method_7394(new class_1799(MelrovelMod.SELECTION_COMPASS));
        console.player("Carol").method_31548().method_7394(new class_1799(MelrovelMod.SELECTION_COMPASS));
        printed = console.run("tick", "inv Alice", "inv Bob", "inv Carol");
        assertEquals(1, count(printed, "[inv Bob]"));
        assertPrinted(printed, "[inv Alice] empty", "[inv Bob] 0: melrovel:tracking_compass", "[inv Carol] 0: melrovel:selection_compass");

        // Every stack is removed from Bob, and the next tick must give the tracker back.
        bob.method_31548().method_29280(stack -> true, -1, bob.method_31548());
        assertPrinted(console.run("tick", "inv Bob"), "[inv Bob] 0: melrovel:tracking_compass");
    }

    @Test
    void deadRunnerSpectatesAndDeadHunterKeepsOneCompass() throws Exception {
        Console console = new Console(world);
        console.run(RUNNER_ALICE_HUNTER_BOB);
        // Leaving the End alive is not a death, so there is no game mode change and no game over.
        assertNotPrinted(console.run("Alice exit"), "[Alice gamemode]", "[GAME OVER]");
        // The dead runner turns spectator and the hunters win, while the dead hunter comes back
        // with exactly one tracker.
        String printed = console.run("Alice die", "Bob die", "inv Bob");
        assertPrinted(printed, "[Alice gamemode] spectator", "[Alice] Öldünüz! Runner elendi ve izleyici moduna geçtiniz.",
                "[broadcast] [GAME OVER] Runner (Alice) öldü! Hunter takımı kazandı!", "[inv Bob] 0: melrovel:tracking_compass");
        assertEquals(1, count(printed, "[inv Bob]"));
    }

    @Test
    void rolesComeBackAfterANewStart() throws Exception {
        Console first = new Console(world);
        first.run(RUNNER_ALICE_HUNTER_BOB);
        UUID alice = first.player("Alice").method_5667();
        UUID bob = first.player("Bob").method_5667();
        // Stopping saves the world's data, which the second host on the same folder reads back.
        first.run("stop");

        Console second = new Console(world);
        assertTrue(second.roles().isRunner(alice));
        assertTrue(second.roles().isHunter(bob));
    }
}
