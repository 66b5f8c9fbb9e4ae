/* Stand-in for Brigadier (not its code): the command tree, which runs a line and suggests words. */
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs a line: each word must match a literal or parse as an argument, and the last node run. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(input.trim().isEmpty() ? new String[0] : input.trim().split(" +"), arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The literals and argument suggestions that may follow the complete words of a partly typed line. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        String typed = input.substring(0, start).trim();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(typed.isEmpty() ? new String[0] : typed.split(" +"), arguments);
        List<String> texts = new ArrayList<>();
        if (node == null) {
            return new Suggestions(texts);
        }
        for (CommandNode<S> child : node.getChildren()) {
            // Literals are matched by exact case here, while Brigadier compares lower-cased forms.
            if (child.getType() == null && child.getName().startsWith(input.substring(start))) {
                texts.add(child.getName());
            } else if (child.getSuggestions() != null) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                texts.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments), builder).join().getList());
            }
        }
        return new Suggestions(texts);
    }

    private CommandNode<S> walk(String[] words, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.getType() == null && child.getName().equals(word)) {
                    next = child;
                }
            }
            // Only the first argument child is tried, and its parse error ends the walk, while
            // Brigadier tries each candidate child.
            for (CommandNode<S> child : node.getChildren()) {
                if (next == null && child.getType() != null) {
                    arguments.put(child.getName(), child.getType().parse(word));
                    next = child;
                }
            }
            if (next == null) {
                return null;
            }
            node = next;
        }
        return node;
    }
}
