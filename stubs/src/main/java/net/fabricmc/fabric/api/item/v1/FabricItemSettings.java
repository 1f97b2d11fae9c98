package net.fabricmc.fabric.api.item.v1;

/**
 * Stand-in of Fabric API's item settings. Stacks here have no count, so the maximum is not kept.
 */
public class FabricItemSettings {

    public FabricItemSettings maxCount(int maxCount) {
        return this;
    }
}
