package net.minecraft;

/**
 * Stand-in of Minecraft's identifier (class_2960): a namespace and a path, written "ns:path".
 */
public record class_2960(String namespace, String path) {

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
