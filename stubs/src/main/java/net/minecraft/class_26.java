package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in of Minecraft's saved data manager (class_26): one file ID.dat per saved data in a
 * world's data folder, holding its NBT compound in Java serialization.
 */
public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    /** Gets the saved data by id: loaded before, read from the folder, or else new. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> factory, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) return factory.get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return reader.apply((class_2487) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file throws here; Minecraft logs the error and falls back to new
                // data.
                throw new IllegalStateException("cannot read " + file, e);
            }
        });
    }

    /** Writes every dirty saved data to its file. */
    public void save() {
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (!entry.getValue().dirty) continue;
            try {
                Files.createDirectories(folder);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().method_75(new class_2487()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            entry.getValue().dirty = false;
        }
    }
}
