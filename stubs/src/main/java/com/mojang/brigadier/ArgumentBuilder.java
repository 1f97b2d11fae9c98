package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Replacement of Brigadier's argument builders, which here are the command tree's nodes as well: a
 * node has children by name, a requirement on the source and maybe a command. Adding a child
 * whose name is taken merges the two.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final String name;
    final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    Predicate<S> requirement = source -> true;
    Command<S> command;

    ArgumentBuilder(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        ArgumentBuilder<S, ?> existing = children.putIfAbsent(child.name, child);
        if (existing != null) {
            child.children.values().forEach(existing::then);
            if (child.command != null) existing.command = child.command;
        }
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** The value this node takes from the word, or null when the word is not for this node. */
    abstract Object parse(String word) throws CommandSyntaxException;

    /** A node that matches its own name. */
    public static class Literal<S> extends ArgumentBuilder<S, Literal<S>> {

        public Literal(String name) {
            super(name);
        }

        @Override
        Object parse(String word) {
            return word.equals(name) ? word : null;
        }
    }

    /** A node that takes any word as an argument of its type. */
    public static class Required<S, V> extends ArgumentBuilder<S, Required<S, V>> {
        private final ArgumentType<V> type;

        public Required(String name, ArgumentType<V> type) {
            super(name);
            this.type = type;
        }

        @Override
        Object parse(String word) throws CommandSyntaxException {
            return type.parse(word);
        }
    }
}
