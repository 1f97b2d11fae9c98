package com.mojang.brigadier;

import java.util.Map;

/**
 * Replacement of Brigadier's command context: the source and the parsed arguments by name.
 */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A wrong type, int.class included, throws ClassCastException; Brigadier throws
        // IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
