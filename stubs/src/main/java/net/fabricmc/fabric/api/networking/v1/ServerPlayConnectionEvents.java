package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in of Fabric API's play connection events.
 */
public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
            listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

    public interface Join {
        /**
         * Unlike Fabric API's network handler, handler here only wraps the player.
         */
        void onPlayReady(Handler handler, Object sender, MinecraftServer server);
    }

    /** A player's connection. */
    public record Handler(class_3222 player) {

        public class_3222 method_32311() {
            return player;
        }
    }
}
