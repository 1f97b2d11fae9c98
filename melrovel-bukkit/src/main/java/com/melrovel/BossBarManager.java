/*
 * Keeps two Adventure boss bars, red for assassins and green for speedrunners, whose text and fill
 * follow the game phases. createBossBars must run before showBossBars, which attaches each bar to
 * the online members of its team. updateCountdown rewrites both bars every countdown second,
 * updateBossBars switches them to in-game text, and clearBossBars detaches and drops them. Team
 * membership is read from the game's TeamManager on each call.
 */
package com.melrovel;

import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class BossBarManager {

    private final MelrovelPlugin plugin;
    private BossBar assassinBar;
    private BossBar speedrunnerBar;

    public BossBarManager(MelrovelPlugin plugin) {
        this.plugin = plugin;
    }

    public void createBossBars() {
        MessageManager msg = plugin.getMessageManager();
        
        // Bars start full at 1.0, matching the first countdown tick, when seconds equals the
        // configured total.
        assassinBar = BossBar.bossBar(
            msg.getMessage("game.assassin-team"),
            1.0f,
            BossBar.Color.RED,
            BossBar.Overlay.PROGRESS
        );

        speedrunnerBar = BossBar.bossBar(
            msg.getMessage("game.speedrunner-team"),
            1.0f,
            BossBar.Color.GREEN,
            BossBar.Overlay.PROGRESS
        );
    }

    public void updateBossBars() {
        TeamManager teamManager = plugin.getGameManager().getTeamManager();
        MessageManager msg = plugin.getMessageManager();

        if (assassinBar != null) {
            // The assassin bar text is filled with the value from getAliveSpeedrunners, so it
            // shows the count only as of this call.
            assassinBar.name(msg.getMessage("game.assassin-info", teamManager.getAliveSpeedrunners()));
        }

        if (speedrunnerBar != null) {
            speedrunnerBar.name(msg.getMessage("game.speedrunner-info"));
        }
    }

    public void updateCountdown(int seconds) {
        MessageManager msg = plugin.getMessageManager();
        Component countdownText = msg.getMessage("countdown.text", seconds);
        // Fill is the share of the configured countdown still left: with the default 30 seconds,
        // 15 gives 0.5 and 0 gives an empty bar.
        float progress = (float) seconds / plugin.getConfig().getInt("countdown-seconds", 30);

        if (assassinBar != null) {
            assassinBar.name(countdownText);
            assassinBar.progress(progress);
        }

        if (speedrunnerBar != null) {
            speedrunnerBar.name(countdownText);
            speedrunnerBar.progress(progress);
        }
    }

    /**
     * Players who are not online are skipped, so anyone joining later gets no bar from this call.
     */
    public void showBossBars() {
        TeamManager teamManager = plugin.getGameManager().getTeamManager();

        for (UUID uuid : teamManager.getAssassins()) {
            Player player = plugin.getServer().getPlayer(uuid);
            if (player != null && player.isOnline()) {
                player.showBossBar(assassinBar);
            }
        }

        for (UUID uuid : teamManager.getSpeedrunners()) {
            Player player = plugin.getServer().getPlayer(uuid);
            if (player != null && player.isOnline()) {
                player.showBossBar(speedrunnerBar);
            }
        }
    }

    public void hideBossBars() {
        if (assassinBar != null) {
            for (UUID uuid : plugin.getGameManager().getTeamManager().getAssassins()) {
                Player player = plugin.getServer().getPlayer(uuid);
                if (player != null && player.isOnline()) {
                    player.hideBossBar(assassinBar);
                }
            }
        }

        if (speedrunnerBar != null) {
            for (UUID uuid : plugin.getGameManager().getTeamManager().getSpeedrunners()) {
                Player player = plugin.getServer().getPlayer(uuid);
                if (player != null && player.isOnline()) {
                    player.hideBossBar(speedrunnerBar);
                }
            }
        }
    }

    /**
     * Hides the bars before nulling them, because hideBossBars skips bars that are already null.
     */
    public void clearBossBars() {
        hideBossBars();
        assassinBar = null;
        speedrunnerBar = null;
    }
}
