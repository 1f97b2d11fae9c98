package net.minecraft;

/**
 * Stand-in of Minecraft's game mode (class_1934): field_9219 is spectator.
 */
public enum class_1934 {
    /**
     * Only these two modes exist here; Minecraft also has creative and adventure.
     */
    SURVIVAL("survival"),
    field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
