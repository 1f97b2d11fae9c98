/*
 * Points assassins' compasses at the nearest living speedrunner while a game is running.
 * startTracking schedules a repeating task that runs until the state leaves RUNNING. On each run
 * it uses findNearestSpeedrunner to pick, for every online assassin, the closest online and living
 * speedrunner, then stores that position as the lodestone target of every compass in the
 * assassin's inventory. giveCompass and ensureCompass supply the compass items themselves.
 */
package com.melrovel;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class CompassTracker {

    private final MelrovelPlugin plugin;

    public CompassTracker(MelrovelPlugin plugin) {
        this.plugin = plugin;
    }

    public void giveCompass(Player assassin) {
        ItemStack compass = new ItemStack(Material.COMPASS);
        CompassMeta meta = (CompassMeta) compass.getItemMeta();
        // Marking the lodestone as untracked lets the compass point at a stored position without a
        // real lodestone block there.
        meta.setLodestoneTracked(false);
        compass.setItemMeta(meta);
        
        assassin.getInventory().addItem(compass);
    }

    public void startTracking() {
        // Runs at once and then every 10 ticks, and cancels itself as soon as the state is not
        // RUNNING. One call therefore covers one running game, and each further call adds another
        // timer.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (plugin.getGameManager().getState() != GameState.RUNNING) {
                    cancel();
                    return;
                }

                updateAllCompasses();
            }
        }.runTaskTimer(plugin, 0L, 10L); // Co pół sekundy
    }

    private void updateAllCompasses() {
        TeamManager teamManager = plugin.getGameManager().getTeamManager();

        for (UUID assassinUuid : teamManager.getAssassins()) {
            Player assassin = plugin.getServer().getPlayer(assassinUuid);
            if (assassin == null || !assassin.isOnline()) continue;

            Player nearestSpeedrunner = findNearestSpeedrunner(assassin);
            // With no eligible speedrunner, the assassin's compasses keep their previous target.
            if (nearestSpeedrunner == null) continue;

            updateCompass(assassin, nearestSpeedrunner);
        }
    }

    private Player findNearestSpeedrunner(Player assassin) {
        TeamManager teamManager = plugin.getGameManager().getTeamManager();
        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (UUID speedrunnerUuid : teamManager.getSpeedrunners()) {
            Player speedrunner = plugin.getServer().getPlayer(speedrunnerUuid);
            if (speedrunner == null || !speedrunner.isOnline() || speedrunner.isDead()) continue;

            double distance;
            // A speedrunner in another world gets a distance above any squared same-world one, so a
            // same-world target wins whenever one exists, while a target elsewhere is still chosen
            // over none.
            if (!speedrunner.getWorld().equals(assassin.getWorld())) {
                distance = Double.MAX_VALUE / 2;
            } else {
                // Squared distance ranks targets the same way as real distance without taking a
                // square root; for example, speedrunners 3 and 4 blocks away give 9 and 16.
                distance = assassin.getLocation().distanceSquared(speedrunner.getLocation());
            }

            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = speedrunner;
            }
        }

        return nearest;
    }

    private void updateCompass(Player assassin, Player target) {
        Location targetLoc = target.getLocation();

        // Every compass in the inventory is retargeted, not only the one in hand, so spare
        // compasses point the same way.
        for (ItemStack item : assassin.getInventory().getContents()) {
            if (item != null && item.getType() == Material.COMPASS) {
                CompassMeta meta = (CompassMeta) item.getItemMeta();
                meta.setLodestone(targetLoc);
                meta.setLodestoneTracked(false);
                item.setItemMeta(meta);
            }
        }
    }

    /**
     * Adds a compass only when none is found in the inventory contents, so repeated calls never
     * pile up extras.
     */
    public void ensureCompass(Player assassin) {
        boolean hasCompass = false;
        for (ItemStack item : assassin.getInventory().getContents()) {
            if (item != null && item.getType() == Material.COMPASS) {
                hasCompass = true;
                break;
            }
        }

        if (!hasCompass) {
            giveCompass(assassin);
        }
    }
}
