/*
 * Unlike Brigadier's own dispatcher, nothing here parses argument nodes, follows redirects or
 * checks requirements; only literal words match.
 */
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's dispatcher: it follows the typed words down the literal nodes and runs the last. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.name, command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> nodes = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = nodes.get(word);
            if (node == null) {
                break;
            }
            nodes = node.children;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
