/*
 * Each test feeds console lines to a host on a fresh temporary world, then checks the manager's
 * roles and game state along with the printed text. The tests follow one flow. Roles are set with
 * /speedrunner and /hunter, and the role broadcast appears once both exist. The speedrunner
 * hitting a hunter starts the hunt, a death or the dragon ends it, and /melrovel reset brings
 * everything back to waiting.
 */
package com.melrovel;

import static com.melrovel.Console.assertNotPrinted;
import static com.melrovel.Console.assertPrinted;
import static com.melrovel.Console.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melrovel.manager.MelrovelManager;
import com.melrovel.manager.MelrovelManager.GameState;

/** Jobs 10 to 17: the command system. The manager is one per JVM, so each test begins from a reset. */
class CommandJobsTest {
    /**
     * Printed only once a speedrunner and at least one hunter are both set, so the tests check
     * that it is absent while only one role is filled.
     */
    private static final String ROLES_BROADCAST = "MELROVEL - Roles Assigned!";
    /**
     * Start of the message the dispatcher sends when no command node accepts the words, which is
     * also what a source gets for nodes whose requirement it fails.
     */
    private static final String REFUSED = "Unknown or incomplete command";

    /**
     * The same instance the loaded mod changes, so state set by console commands can be read
     * straight from it.
     */
    private final MelrovelManager manager = MelrovelManager.getInstance();
    private Console console;

    @BeforeEach
    void start(@TempDir Path world) throws Exception {
        console = new Console(world);
        // The reset comes before the joins so that roles and state left by an earlier test are
        // cleared; every test then has Bob and Carol online.
        console.run("/melrovel reset", "join Bob", "join Carol");
    }

    @Test
    void speedrunnerCommandMovesAPlayerFromHunterToSpeedrunner() throws Exception {
        // Bob is made a hunter first, so the speedrunner command must also take him out of the
        // hunters.
        String printed = console.run("/hunter Bob", "/speedrunner Bob");
        assertTrue(manager.isSpeedrunner(console.player("Bob")));
        assertFalse(manager.isHunter(console.player("Bob")));
        assertPrinted(printed, "[console] [Melrovel] Bob has been set as the Speedrunner.",
                "[Bob] [Melrovel] You are the Speedrunner! Beat the game before the hunters catch you!");
        // No hunter is left once Bob moves over, so the broadcast must not appear yet.
        assertNotPrinted(printed, ROLES_BROADCAST);

        console.run("/hunter Carol");
        // With Carol as hunter, setting the speedrunner again completes both roles, and the
        // broadcast names each of them.
        assertPrinted(console.run("/speedrunner Bob"), ROLES_BROADCAST, "Speedrunner: Bob", "Hunter: Carol");
    }

    @Test
    void hunterCommandAddsAHunterAndDemotesTheSpeedrunner() throws Exception {
        String printed = console.run("/speedrunner Carol", "/hunter Carol");
        assertTrue(manager.isHunter(console.player("Carol")));
        // Turning the only speedrunner into a hunter leaves no speedrunner at all.
        assertNull(manager.getSpeedrunnerUUID());
        assertPrinted(printed, "[console] [Melrovel] Carol has been added as a Hunter.",
                "[Carol] [Melrovel] You are a Hunter! Stop the speedrunner from beating the game!");
        assertNotPrinted(printed, ROLES_BROADCAST);

        console.run("/speedrunner Bob");
        assertPrinted(console.run("/hunter Carol"), ROLES_BROADCAST);
    }

    @Test
    void startNeedsBothRolesAndNoRunningGame() throws Exception {
        assertPrinted(console.run("/melrovel start"), "[console] [Melrovel] You need at least 1 speedrunner and 1 hunter set before starting.");
        assertEquals(GameState.WAITING, manager.getState());

        // Bob hitting Carol starts the game, so the second start is refused while it runs.
        console.run("/speedrunner Bob", "/hunter Carol", "Bob attack Carol");
        assertPrinted(console.run("/melrovel start"), "[console] [Melrovel] Game is already running!");
        assertEquals(GameState.RUNNING, manager.getState());

        // The speedrunner's death ends the game, after which start is accepted again and returns
        // to the assigned state with both roles still set.
        console.run("Bob die");
        assertPrinted(console.run("/melrovel start"), ROLES_BROADCAST);
        assertEquals(GameState.ASSIGNED, manager.getState());
    }

    @Test
    void resetClearsRolesAndTakesTheTrackers() throws Exception {
        console.run("/speedrunner Bob", "/hunter Carol", "Bob attack Carol");
        // The inventory line checks that the reset also took the tracker compass out of Carol's
        // inventory.
        String printed = console.run("/melrovel reset", "inv Carol");
        assertEquals(GameState.WAITING, manager.getState());
        assertTrue(manager.getHunters().isEmpty());
        assertNull(manager.getSpeedrunnerUUID());
        assertPrinted(printed, "[broadcast] [Melrovel] Game has been reset.");
        assertNotPrinted(printed, "Speedrunner Tracker");
    }

    @Test
    void speedrunnerPunchingAHunterStartsTheHunt() throws Exception {
        // The teleport gives the tracker a known spot to point at once the hunt begins.
        console.run("/speedrunner Bob", "/hunter Carol", "Bob tp 7 65 3");
        // Only the speedrunner hitting a hunter counts; a hunter hitting the speedrunner starts
        // nothing.
        assertNotPrinted(console.run("Carol attack Bob"), "HUNT");
        assertEquals(GameState.ASSIGNED, manager.getState());

        // The second attack must neither announce the hunt again nor give a second tracker, which
        // the counts of one check.
        String printed = console.run("Bob attack Carol", "Bob attack Carol", "inv Carol");
        assertEquals(GameState.RUNNING, manager.getState());
        assertEquals(1, count(printed, "THE HUNT HAS BEGUN!"));
        assertEquals(1, count(printed, "Speedrunner Tracker"));
        assertPrinted(printed, "[Bob sound]", "[Carol sound]",
                "minecraft:compass \"🧭 Speedrunner Tracker\" {LodestonePos={X=7, Y=65, Z=3}, "
                        + "LodestoneDimension=minecraft:overworld, LodestoneTracked=false}");
    }

    @Test
    void trackerFollowsTheSpeedrunnerEveryTwentyTicks() throws Exception {
        // Bob moves right after the hunt starts, so the tracker still holds his starting spot
        // until the compass is next updated.
        console.run("/speedrunner Bob", "/hunter Carol", "Bob attack Carol", "Bob tp 100 70 -30 the_end");
        // Nineteen ticks are not enough, so the compass still points at the overworld spot from
        // the hunt's start.
        assertPrinted(console.run("tick 19", "inv Carol"), "{LodestonePos={X=0, Y=64, Z=0}, LodestoneDimension=minecraft:overworld");
        // The twentieth tick moves the compass to Bob's new position and dimension.
        assertPrinted(console.run("tick", "inv Carol"), "{LodestonePos={X=100, Y=70, Z=-30}, LodestoneDimension=minecraft:the_end");
    }

    @Test
    void deathAndDragonEndOnlyARunningGame() throws Exception {
        console.run("/speedrunner Bob", "/hunter Carol");
        // Before the hunt starts, neither a death nor the dragon ends anything.
        assertNotPrinted(console.run("Bob die", "Bob kill dragon"), "WIN");
        assertEquals(GameState.ASSIGNED, manager.getState());

        console.run("Bob attack Carol");
        // The death ends the game first, so the dragon kill in the same batch must not also make
        // the speedrunner the winner, and the hunters lose their trackers.
        String printed = console.run("Bob die", "Bob kill dragon", "inv Carol");
        assertEquals(GameState.ENDED, manager.getState());
        assertPrinted(printed, "HUNTERS WIN!");
        assertNotPrinted(printed, "SPEEDRUNNER WINS!", "Speedrunner Tracker");

        // A new start followed by a hit on a hunter begins another hunt, which the dragon kill
        // then ends.
        console.run("/melrovel start", "Bob attack Carol");
        assertPrinted(console.run("Bob kill dragon"), "SPEEDRUNNER WINS!");
        assertEquals(GameState.ENDED, manager.getState());
    }

    @Test
    void commandsNeedAnOperatorAndAnOnlinePlayer() throws Exception {
        console.run("/speedrunner Bob");
        // Carol is not an operator, so all four commands are refused; the count of four shows that
        // none got through.
        String printed = console.run("Carol /speedrunner Carol", "Carol /hunter Bob", "Carol /melrovel start", "Carol /melrovel reset");
        assertEquals(4, count(printed, "[Carol] " + REFUSED));
        assertTrue(manager.isSpeedrunner(console.player("Bob")));
        assertTrue(manager.getHunters().isEmpty());

        // An operator naming a player who is not online gets the player error, and no role
        // changes.
        assertPrinted(console.run("/hunter Nobody"), "[console] No player was found");
        assertTrue(manager.getHunters().isEmpty());

        // Once Carol is an operator, the same command she was refused before now works.
        console.run("op Carol", "Carol /hunter Carol");
        assertTrue(manager.isHunter(console.player("Carol")));
    }
}
