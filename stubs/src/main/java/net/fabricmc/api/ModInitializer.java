package net.fabricmc.api;

/**
 * Stand-in of Fabric Loader's "main" entry point.
 */
public interface ModInitializer {
    void onInitialize();
}
