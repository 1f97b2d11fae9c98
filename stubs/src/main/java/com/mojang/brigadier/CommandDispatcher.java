package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of Brigadier's dispatcher: registers command trees under one root and executes a
 * line of input by walking the tree word by word.
 */
public class CommandDispatcher<S> {
    private final ArgumentBuilder.Literal<S> root = new ArgumentBuilder.Literal<>("");

    public void register(ArgumentBuilder.Literal<S> command) {
        root.then(command);
    }

    /** Runs the command the input names; nodes whose requirement the source fails are not seen. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            // The first child that accepts the word wins; Brigadier tries every child and keeps
            // the best parse.
            for (ArgumentBuilder<S, ?> child : node.children.values()) {
                if (!child.requirement.test(source)) continue;
                Object value = child.parse(word);
                if (value == null) continue;
                if (child instanceof ArgumentBuilder.Required) arguments.put(child.name, value);
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
