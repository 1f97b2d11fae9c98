/*
 * Each instance starts a host on one world folder, which loads the mod. The run method sends a
 * batch of lines through that host and returns only what that batch printed. The static helpers
 * search that text.
 */
package com.melrovel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrovel.client.gui.RoleSelectionScreen;
import com.melrovel.state.MelrovelGameState;

import host.ConsoleHost;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * Starts the console host on a world folder, as the program's start does, and runs console lines
 * through it, returning what they printed.
 */
final class Console {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final ConsoleHost host;

    Console(Path world) throws Exception {
        host = new ConsoleHost(world, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    String run(String... lines) throws IOException {
        // Cleared before every batch, so the returned text never holds output from an earlier run.
        printed.reset();
        // The lines go to one host run as a single input; a "stop" among them ends the batch early
        // and saves the data.
        host.run(new StringReader(String.join("\n", lines)));
        return printed.toString(StandardCharsets.UTF_8);
    }

    class_3222 player(String name) {
        // Searches online players only and throws when none has that name.
        return host.server.method_3760().method_14571().stream()
                .filter(player -> player.method_5477().getString().equals(name)).findFirst().orElseThrow();
    }

    MelrovelGameState roles() {
        return MelrovelGameState.getServerState(host.server);
    }

    static void assertPrinted(String printed, String... parts) {
        for (String part : parts) assertTrue(printed.contains(part), "no \"" + part + "\" in:\n" + printed);
    }

    static void assertNotPrinted(String printed, String... parts) {
        for (String part : parts) assertFalse(printed.contains(part), "\"" + part + "\" in:\n" + printed);
    }

    static int count(String printed, String part) {
        // Pattern.quote keeps brackets in parts such as "[inv Bob]" literal, and limit -1 keeps
        // trailing empty pieces, so a match at the very end still counts: "ab ab" split on "ab"
        // gives three pieces, a count of 2.
        return printed.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Opens the role screen for that player with a runner flag that has gone stale. */
    void openStaleScreen(String name) {
        class_310 client = class_310.method_1551();
        // The client's player is set before the screen opens, and the screen gets the flag false
        // whatever the roles now hold, so a click shows whether the current roles refuse the pick.
        client.player = player(name);
        client.method_1507(new RoleSelectionScreen(false));
    }
}
