package net.fabricmc.api;

/**
 * Stand-in of Fabric Loader's "client" entry point.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
