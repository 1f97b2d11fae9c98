/*
 * Builds a hollow cube of glass around the average position of a group of players, and later puts
 * back the blocks it replaced. createBarrier hands each shell block to setBarrierBlock, which
 * records the block's previous type in originalBlocks and its location in barrierBlocks.
 * removeBarrier writes those types back and empties both collections, and isBarrierBlock and
 * hasBarrier read the same set. The size and the material are read from the plugin config on every
 * createBarrier call.
 */
package com.melrovel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BarrierManager {

    private final MelrovelPlugin plugin;
    /**
     * Holds block-aligned locations from Block.getLocation(), so a lookup matches only a location
     * with whole block coordinates and no rotation, not a player's exact position.
     */
    private final Set<Location> barrierBlocks = new HashSet<>();
    private final Map<Location, Material> originalBlocks = new HashMap<>();

    public BarrierManager(MelrovelPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The shell reaches size blocks out from the center block in each direction. The default size
     * of 5 gives an 11 by 11 by 11 cube of 602 blocks: 242 in the floor and ceiling, 198 in the
     * two z-facing walls and 162 in the two x-facing walls. An empty list leaves everything
     * unchanged.
     */
    public void createBarrier(List<Player> players) {
        if (players.isEmpty()) return;

        Location center = calculateCenter(players);
        Material glassMaterial = getMaterialFromConfig();
        int size = plugin.getConfig().getInt("barrier-size", 5);

        barrierBlocks.clear();
        originalBlocks.clear();

        int minX = center.getBlockX() - size;
        int maxX = center.getBlockX() + size;
        int minY = center.getBlockY() - size;
        int maxY = center.getBlockY() + size;
        int minZ = center.getBlockZ() - size;
        int maxZ = center.getBlockZ() + size;

        // Sufit i podłoga
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                setBarrierBlock(center.getWorld().getBlockAt(x, minY, z), glassMaterial);
                setBarrierBlock(center.getWorld().getBlockAt(x, maxY, z), glassMaterial);
            }
        }

        // Ściany boczne
        for (int x = minX; x <= maxX; x++) {
            // The walls stop one block short of the floor and ceiling, so no block is set twice
            // and its recorded original type is never the glass placed a moment earlier.
            for (int y = minY + 1; y < maxY; y++) {
                setBarrierBlock(center.getWorld().getBlockAt(x, y, minZ), glassMaterial);
                setBarrierBlock(center.getWorld().getBlockAt(x, y, maxZ), glassMaterial);
            }
        }

        // These walls also skip the z edges, which the previous loop already covered.
        for (int z = minZ + 1; z < maxZ; z++) {
            for (int y = minY + 1; y < maxY; y++) {
                setBarrierBlock(center.getWorld().getBlockAt(minX, y, z), glassMaterial);
                setBarrierBlock(center.getWorld().getBlockAt(maxX, y, z), glassMaterial);
            }
        }
    }

    private void setBarrierBlock(Block block, Material material) {
        Location loc = block.getLocation();
        // The old type must be read before setType, or the glass itself would be stored as the
        // original.
        originalBlocks.put(loc, block.getType());
        block.setType(material);
        barrierBlocks.add(loc);
    }

    public void removeBarrier() {
        for (Location loc : barrierBlocks) {
            // Every location in barrierBlocks was added together with an entry in originalBlocks,
            // so the AIR default applies only if the two disagree.
            Material originalMaterial = originalBlocks.getOrDefault(loc, Material.AIR);
            loc.getBlock().setType(originalMaterial);
        }
        barrierBlocks.clear();
        originalBlocks.clear();
    }

    public boolean isBarrierBlock(Location location) {
        return barrierBlocks.contains(location);
    }

    /**
     * Averages the exact coordinates of all players and takes the world from the first one, so
     * players in other worlds still shift the center. The empty check in createBarrier keeps count
     * above zero. Example: players at x 0 and x 10 give center x 5.
     */
    private Location calculateCenter(List<Player> players) {
        double sumX = 0, sumY = 0, sumZ = 0;

        for (Player player : players) {
            Location loc = player.getLocation();
            sumX += loc.getX();
            sumY += loc.getY();
            sumZ += loc.getZ();
        }

        int count = players.size();
        return new Location(
            players.get(0).getWorld(),
            sumX / count,
            sumY / count,
            sumZ / count
        );
    }

    private Material getMaterialFromConfig() {
        String materialName = plugin.getConfig().getString("glass-material", "BLUE_STAINED_GLASS");
        // Material.getMaterial looks up the exact enum name and returns null for an unknown one;
        // isBlock then rejects item-only materials that cannot be placed.
        Material material = Material.getMaterial(materialName);
        
        if (material == null || !material.isBlock()) {
            plugin.getLogger().warning("Nieprawidłowy materiał w config: " + materialName + ", używam BLUE_STAINED_GLASS");
            return Material.BLUE_STAINED_GLASS;
        }
        
        return material;
    }

    public boolean hasBarrier() {
        return !barrierBlocks.isEmpty();
    }
}
