/*
 * Counts down once per call, shows each second on the boss bars and calls forceStart after zero;
 * it stops early if the game leaves COUNTDOWN.
 */
package com.melrovel;

import org.bukkit.scheduler.BukkitRunnable;

public class CountdownTask extends BukkitRunnable {

    private final MelrovelPlugin plugin;
    private int secondsLeft;

    public CountdownTask(MelrovelPlugin plugin, int seconds) {
        this.plugin = plugin;
        this.secondsLeft = seconds;
    }

    @Override
    public void run() {
        if (plugin.getGameManager().getState() != GameState.COUNTDOWN) {
            cancel();
            return;
        }

        plugin.getBossBarManager().updateCountdown(secondsLeft);

        // Decrementing after the display means a start of 30 shows 30 down to 0, thirty-one runs,
        // before forceStart.
        secondsLeft--;

        if (secondsLeft < 0) {
            plugin.getGameManager().forceStart();
            cancel();
        }
    }
}
