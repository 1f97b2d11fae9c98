/*
 * Runs a match between an assassin team and a speedrunner team through the states WAITING,
 * COUNTDOWN, RUNNING and FINISHED. startGame teleports the assassins, encloses everyone in a
 * barrier, shows boss bars, hands out compasses and schedules a CountdownTask. forceStart, called
 * from that task or from an early start, removes the barrier and begins compass tracking.
 * Assassins win when the alive speedrunner count reaches zero; speedrunners win after the dragon
 * is killed and every alive speedrunner has reached the End and is back in an overworld. reset
 * returns to WAITING and removes the barrier and bars without touching team membership.
 */
package com.melrovel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Lombok generates a public getter for every field, which is how other classes read getState and
 * getTeamManager.
 */
@Getter
public class GameManager {

    private final MelrovelPlugin plugin;
    private final TeamManager teamManager;
    private GameState state = GameState.WAITING;
    private CountdownTask countdownTask;
    private boolean dragonKilled = false;
    /**
     * UUIDs of speedrunners marked as having reached the End; cleared on each start and reset, and
     * needed for the speedrunner win.
     */
    private final Set<UUID> speedrunnersInEnd = new HashSet<>();

    public GameManager(MelrovelPlugin plugin) {
        this.plugin = plugin;
        this.teamManager = new TeamManager();
    }

    public void startGame() {
        if (state != GameState.WAITING) return;
        // Both teams need at least one member; otherwise nothing changes and the state stays
        // WAITING.
        if (!teamManager.hasAssassins() || !teamManager.hasSpeedrunners()) return;

        state = GameState.COUNTDOWN;
        dragonKilled = false;
        speedrunnersInEnd.clear();

        // Teleportuj morderców do pierwszego speedrunnera
        teleportAssassinsToSpeedrunner();

        // Utwórz barierę
        List<Player> allPlayers = new ArrayList<>();
        // Players are gathered after the teleport, so the barrier center averages positions where
        // the assassins already stand on a speedrunner; getPlayer gives null for offline players,
        // so they are left out.
        for (UUID uuid : teamManager.getAssassins()) {
            Player p = plugin.getServer().getPlayer(uuid);
            if (p != null) allPlayers.add(p);
        }
        for (UUID uuid : teamManager.getSpeedrunners()) {
            Player p = plugin.getServer().getPlayer(uuid);
            if (p != null) allPlayers.add(p);
        }
        plugin.getBarrierManager().createBarrier(allPlayers);

        // Utwórz boss bary
        plugin.getBossBarManager().createBossBars();
        plugin.getBossBarManager().showBossBars();

        // Daj kompasy zabójcom
        for (UUID uuid : teamManager.getAssassins()) {
            Player assassin = plugin.getServer().getPlayer(uuid);
            if (assassin != null) {
                plugin.getCompassTracker().giveCompass(assassin);
            }
        }

        // Rozpocznij odliczanie
        int countdownSeconds = plugin.getConfig().getInt("countdown-seconds", 30);
        // Runs every 20 ticks starting now, so the first countdown value appears at once.
        countdownTask = new CountdownTask(plugin, countdownSeconds);
        countdownTask.runTaskTimer(plugin, 0L, 20L); // Co sekundę
    }

    /**
     * Every online assassin goes to the first online speedrunner in the order getSpeedrunners
     * returns; nothing happens if no speedrunner is online.
     */
    private void teleportAssassinsToSpeedrunner() {
        Player targetSpeedrunner = null;
        for (UUID uuid : teamManager.getSpeedrunners()) {
            Player p = plugin.getServer().getPlayer(uuid);
            if (p != null && p.isOnline()) {
                targetSpeedrunner = p;
                break;
            }
        }

        if (targetSpeedrunner == null) return;

        for (UUID uuid : teamManager.getAssassins()) {
            Player assassin = plugin.getServer().getPlayer(uuid);
            if (assassin != null && assassin.isOnline()) {
                assassin.teleport(targetSpeedrunner.getLocation());
            }
        }
    }

    public void forceStart() {
        // Stops the countdown when forceStart comes from an early start; when called from the
        // task, that task cancels itself as well.
        if (state == GameState.COUNTDOWN && countdownTask != null) {
            countdownTask.cancel();
        }

        // Must be set before startTracking, because the tracking task cancels itself whenever the
        // state is not RUNNING.
        state = GameState.RUNNING;

        // Usuń barierę
        plugin.getBarrierManager().removeBarrier();

        // Zaktualizuj boss bary
        plugin.getBossBarManager().updateBossBars();

        // Rozpocznij śledzenie kompasu
        plugin.getCompassTracker().startTracking();

        // Broadcast
        broadcastToTeams(plugin.getMessageManager().getMessage("game.melrovel-started"));
    }

    /**
     * The RUNNING guard ignores speedrunner deaths during the countdown or after a finish.
     */
    public void checkAssassinWin() {
        if (state != GameState.RUNNING) return;

        if (teamManager.getAliveSpeedrunners() == 0) {
            assassinWin();
        }
    }

    public void checkSpeedrunnerWin() {
        if (state != GameState.RUNNING) return;
        if (!dragonKilled) return;

        // Sprawdź czy wszyscy żywi speedrunnerzy są w Overworld
        int aliveSpeedrunners = teamManager.getAliveSpeedrunners();
        int speedrunnersWhoReturned = 0;

        for (UUID uuid : teamManager.getSpeedrunners()) {
            Player p = plugin.getServer().getPlayer(uuid);
            // Counts only online, living speedrunners who are both marked as having reached the
            // End and now in a NORMAL environment world.
            if (p != null && p.isOnline() && !p.isDead()) {
                // Sprawdź czy gracz jest w Overworld I czy oznaczono go jako wracającego z The End
                if (speedrunnersInEnd.contains(uuid) && 
                    p.getWorld().getEnvironment() == World.Environment.NORMAL) {
                    speedrunnersWhoReturned++;
                }
            }
        }

        // aliveSpeedrunners > 0 keeps an empty team from winning on 0 >= 0. Example: with two
        // alive speedrunners, one back in the overworld gives 1 and no win; both back gives 2 and
        // a win.
        if (speedrunnersWhoReturned >= aliveSpeedrunners && aliveSpeedrunners > 0) {
            speedrunnerWin();
        }
    }

    public void speedrunnerWin() {
        // The RUNNING guard makes the first win final, so a later win call of either kind does
        // nothing.
        if (state != GameState.RUNNING) return;
        state = GameState.FINISHED;

        // The title fades in over 0.5 s, stays for 5 s and fades out over 0.5 s, and every online
        // player sees it, not just team members.
        Title title = Title.title(
            plugin.getMessageManager().getMessage("game.speedrunners-win"),
            Component.empty(),
            Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(5), Duration.ofMillis(500))
        );

        for (Player player : plugin.getServer().getOnlinePlayers()) {
            player.showTitle(title);
        }
        // The bars are hidden but not discarded here; reset discards them through clearBossBars.
        plugin.getBossBarManager().hideBossBars();
    }

    public void assassinWin() {
        if (state != GameState.RUNNING) return;
        state = GameState.FINISHED;

        Title title = Title.title(
            plugin.getMessageManager().getMessage("game.assassins-win"),
            Component.empty(),
            Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(5), Duration.ofMillis(500))
        );

        for (Player player : plugin.getServer().getOnlinePlayers()) {
            player.showTitle(title);
        }
        plugin.getBossBarManager().hideBossBars();
    }

    /**
     * Cancels a pending countdown, returns to WAITING so startGame can run again, and puts back
     * the blocks the barrier replaced.
     */
    public void reset() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        state = GameState.WAITING;
        dragonKilled = false;
        speedrunnersInEnd.clear();

        plugin.getBarrierManager().removeBarrier();
        plugin.getBossBarManager().clearBossBars();
    }

    /**
     * Argument order matters: the first player must be a speedrunner and the second an assassin,
     * checked by UUID. Any other pairing, or any state other than COUNTDOWN, is ignored.
     */
    public void handleEarlyStart(Player speedrunner, Player assassin) {
        if (state != GameState.COUNTDOWN) return;

        if (teamManager.isSpeedrunner(speedrunner.getUniqueId()) && 
            teamManager.isAssassin(assassin.getUniqueId())) {
            forceStart();
            // Sent after forceStart, so team members see the start message first and then the
            // early-start notice.
            broadcastToTeams(plugin.getMessageManager().getMessage("game.early-start"));
        }
    }

    /**
     * Offline team members are skipped, since getPlayer gives null for them.
     */
    private void broadcastToTeams(Component message) {
        for (UUID uuid : teamManager.getAssassins()) {
            Player p = plugin.getServer().getPlayer(uuid);
            if (p != null) p.sendMessage(message);
        }
        for (UUID uuid : teamManager.getSpeedrunners()) {
            Player p = plugin.getServer().getPlayer(uuid);
            if (p != null) p.sendMessage(message);
        }
    }

    /**
     * Only a true value broadcasts; checkSpeedrunnerWin reads this flag before checking anything
     * else.
     */
    public void setDragonKilled(boolean killed) {
        this.dragonKilled = killed;
        if (killed) {
            broadcastToTeams(plugin.getMessageManager().getMessage("game.dragon-killed"));
        }
    }

    /**
     * Marking the same player again has no effect, since the UUIDs are kept in a set.
     */
    public void markSpeedrunnerInEnd(UUID uuid) {
        this.speedrunnersInEnd.add(uuid);
    }
}
