/*
 * Unlike Fabric Loader, which finds mods by scanning their jars, this host reads a single
 * fabric.mod.json from the class path and builds its main and client entry points with no-argument
 * constructors. Server, client and console all run in one thread here, and game events fire only
 * when a console line calls their invokers.
 */
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The console host, the start of the program: stands in for Fabric Loader and for the game's
 * server and client. It loads the mod through fabric.mod.json, then turns console lines into what
 * players and the console do, printing what they would see (see ../shared/STANDIN.md).
 */
public class ConsoleHost {
    private final PrintStream out;
    public final MinecraftServer server;
    private final class_310 client;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** Every player who has joined, online or not, so a player who comes back keeps the inventory. */
    private final Map<String, class_3222> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();

    public ConsoleHost(Path worldFolder, PrintStream out) throws ReflectiveOperationException, IOException {
        this.out = out;
        Event.clearAll();
        ServerPlayNetworking.RECEIVERS.clear();
        ClientPlayNetworking.RECEIVERS.clear();
        class_7923.field_41178.clear();
        // Only the compass is put in the cleared item registry, unlike the game, whose item
        // registry holds every vanilla item and is frozen once loading ends.
        class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", "compass"), class_1802.field_8251);
        server = new MinecraftServer(worldFolder, out);
        client = class_310.start(out);

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        JsonObject entrypoints;
        try (InputStream modJson = loader.getResourceAsStream("fabric.mod.json")) {
            if (modJson == null) throw new IOException("fabric.mod.json is not on the class path");
            entrypoints = JsonParser.parseReader(new InputStreamReader(modJson, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            create(loader, main, ModInitializer.class).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            create(loader, client, ClientModInitializer.class).onInitializeClient();
        }
        // Commands are registered once with null registry access and environment, unlike Fabric,
        // which passes real ones.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    private static <T> T create(ClassLoader loader, JsonElement entrypoint, Class<T> type) throws ReflectiveOperationException {
        return type.cast(loader.loadClass(entrypoint.getAsString()).getDeclaredConstructor().newInstance());
    }

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        new ConsoleHost(world, System.out).run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    /** Takes lines until "stop" or the end of input, then saves the dirty saved data. */
    public void run(Reader input) throws IOException {
        BufferedReader lines = new BufferedReader(input);
        String line;
        while ((line = lines.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) continue;
            try {
                handle(line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println("[host] cannot do \"" + line.trim() + "\": " + e.getMessage());
            }
        }
        for (class_3218 world : server.method_3738()) world.method_17983().save();
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> join(words[1]);
            // Leaving only removes the player from the online list; unlike Fabric, no disconnect
            // event fires.
            case "leave" -> server.method_3760().method_14571().remove(online(words[1]));
            case "op" -> operators.add(words[1]);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "click" -> click(line.substring("click".length()).trim());
            case "inv" -> inventory(words[1]);
            default -> {
                if (line.startsWith("/")) command(new class_2168(server, "console", 4), line.substring(1));
                else act(online(words[0]), words, line);
            }
        }
    }

    private void act(class_3222 player, String[] words, String line) {
        class_3218 world = player.method_51469();
        switch (words[1]) {
            case "use" -> use(player);
            case "drop" -> {
                class_1799 stack = mainHand(player);
                player.method_31548().set(0, class_1799.EMPTY);
                world.method_27909().add(new class_1542(world, stack, player));
            }
            case "attack" -> AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, online(words[2]), null);
            case "die" -> die(player);
            case "exit" -> respawn(player, true);
            case "kill" -> {
                if (!words[2].equals("dragon")) throw new IllegalArgumentException("only the dragon can be killed");
                class_1510 dragon = new class_1510(world);
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, player, dragon);
                // The death event gets a null damage source here, unlike Fabric, which passes the
                // source that caused the death.
                ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(dragon, null);
            }
            case "tp" -> {
                player.pos = new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                if (words.length > 5) player.world = dimension(words[5]);
                if (words.length > 6) player.facing = class_2350.valueOf(words[6].toUpperCase(Locale.ROOT));
            }
            default -> {
                if (!words[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
                String name = words[0];
                command(new class_2168(server, name, operators.contains(name) ? 4 : 0), line.substring(name.length()).trim().substring(1));
            }
        }
    }

    private void join(String name) {
        class_3222 player = players.computeIfAbsent(name, newName -> new class_3222(server.method_3847(class_1937.field_25179),
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + newName).getBytes(StandardCharsets.UTF_8)), newName));
        List<class_3222> online = server.method_3760().method_14571();
        if (online.contains(player)) throw new IllegalArgumentException(name + " is already online");
        online.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerPlayConnectionEvents.Handler(player), null, server);
    }

    /** Uses the main-hand stack on the server world, then on the client world, which acts as the player. */
    private void use(class_3222 player) {
        class_1799 stack = mainHand(player);
        client.player = player;
        stack.method_7909().method_7836(player.method_51469(), player, class_1268.MAIN_HAND);
        stack.method_7909().method_7836(client.world, player, class_1268.MAIN_HAND);
    }

    private static class_1799 mainHand(class_3222 player) {
        class_1799 stack = player.method_5998(class_1268.MAIN_HAND);
        if (stack == class_1799.EMPTY) throw new IllegalArgumentException("the main hand is empty");
        return stack;
    }

    /** The player dies and respawns in the overworld as a new player with an empty inventory. */
    private void die(class_3222 player) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, null);
        respawn(player, false);
    }

    /**
     * A new player with the same uuid and name replaces the old one in the overworld: with an empty
     * inventory after a death, or alive and with the inventory copied after the End's exit portal.
     */
    private void respawn(class_3222 player, boolean alive) {
        player.method_31472();
        String name = player.method_5477().getString();
        // The new player always starts in the overworld, unlike the game, which uses the player's
        // spawn point and keeps the inventory when the keepInventory rule is on.
        class_3222 respawned = new class_3222(server.method_3847(class_1937.field_25179), player.method_5667(), name);
        if (alive) {
            for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                respawned.method_31548().set(slot, player.method_31548().method_5438(slot));
            }
        }
        List<class_3222> online = server.method_3760().method_14571();
        online.set(online.indexOf(player), respawned);
        players.put(name, respawned);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, respawned, alive);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, alive);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            for (class_3218 world : server.method_3738()) world.time++;
            for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
                for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                    class_1799 stack = player.method_31548().method_5438(slot);
                    // Slot 0 always counts as the held slot here, unlike the game, which passes
                    // whether the slot is the player's selected hotbar slot.
                    if (stack != class_1799.EMPTY) stack.method_7909().method_7888(stack, player.method_37908(), player, slot, slot == 0);
                }
            }
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            for (class_3218 world : server.method_3738()) world.method_27909().removeIf(entity -> entity.isRemoved());
        }
    }

    /** Presses the open screen's button with that label, colour codes ignored. */
    private void click(String label) {
        if (client.screen == null) throw new IllegalArgumentException("no screen is open");
        for (class_4185 button : client.screen.buttons) {
            if (button.label.toString().equals(label)) {
                button.press();
                return;
            }
        }
        throw new IllegalArgumentException("no such button");
    }

    private void inventory(String name) {
        class_3222 player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " has never joined");
        boolean empty = true;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack == class_1799.EMPTY) continue;
            out.println("[inv " + name + "] " + slot + ": " + stack);
            empty = false;
        }
        if (empty) out.println("[inv " + name + "] empty");
    }

    private void command(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3218 dimension(String path) {
        for (class_3218 world : server.method_3738()) {
            if (world.method_27983().method_29177().path().equals(path)) return world;
        }
        throw new IllegalArgumentException("no dimension " + path);
    }

    private class_3222 online(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5477().getString().equals(name)) return player;
        }
        throw new IllegalArgumentException(name + " is not online");
    }
}
