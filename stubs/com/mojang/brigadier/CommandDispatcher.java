// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses and executes input and lists suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Entry points for the host (input without the leading '/'):
 * <ul>
 * <li>{@code int execute(String input, S source) throws CommandSyntaxException}: parses and runs the command, returns its result.</li>
 * <li>{@code ParseResults<S> parse(String input, S source)} then
 *     {@code CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S>)}: the completions
 *     of the last (partial) word; {@code Suggestions.getList()} gives the texts.</li>
 * <li>{@code getRoot().getChild(name)}: the registered top-level literal of that name, or null.</li>
 * </ul>
 * Words are separated by single spaces. A node's children are tried in registration order and the
 * first whose parse reads all of the input wins; failing that, the first that stopped without error.
 */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";

    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null);

    /** Adds the literal to the root; one of the same name is merged with it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(new StringReader(input), new CommandContext<>(source, input, null, root, 0, 0, null));
    }

    private ParseResults<S> parseNodes(StringReader reader, CommandContext<S> context) {
        int cursor = reader.getCursor();
        List<CommandSyntaxException> errors = new ArrayList<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : context.getNode().getChildren()) {
            reader.setCursor(cursor);
            Object value;
            try {
                value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                if (child instanceof ArgumentCommandNode) {
                    errors.add(e);
                }
                continue;
            }
            CommandContext<S> next = context.with(child, cursor, reader.getCursor(), value);
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(reader, next);
            } else {
                result = new ParseResults<>(next, reader.getCursor(), List.of());
            }
            if (best == null || result.rank() < best.rank()) {
                best = result;
            }
            if (best.rank() == 0) {
                break;
            }
        }
        return best != null ? best : new ParseResults<>(context, cursor, errors);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        StringReader reader = new StringReader(input);
        reader.setCursor(parse.cursor);
        if (reader.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.get(0);
            }
            throw new CommandSyntaxException(parse.context.getParent() == null ? UNKNOWN : "Incorrect argument for command", reader);
        }
        Command<S> command = parse.context.getNode().getCommand();
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN, reader);
        }
        return command.run(parse.context);
    }

    /**
     * Completes the last word: if the parse ended exactly at the end of the input, its last node's
     * text is that word and the node before it offers the completions; otherwise the word starts
     * after the last node parsed (and the space after it), which offers them. Literal children offer
     * their name, argument children their suggests(...) provider; only texts that start with the
     * word are kept, without repeats, in the order collected.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> context = parse.context;
        String input = context.getInput();
        boolean inWord = context.getParent() != null && context.getEnd() == input.length();
        CommandContext<S> parent = inWord ? context.getParent() : context;
        int start = inWord ? context.getStart() : context.getParent() == null ? 0 : context.getEnd() + 1;
        List<String> list = new ArrayList<>();
        for (CommandNode<S> child : parent.getNode().getChildren()) {
            SuggestionProvider<S> provider = child instanceof ArgumentCommandNode
                    ? ((ArgumentCommandNode<S, ?>) child).getCustomSuggestions()
                    : (c, b) -> b.suggest(child.getName()).buildFuture();
            if (provider == null) {
                continue;
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            try {
                for (String text : provider.getSuggestions(context, builder).join().getList()) {
                    if (text.startsWith(builder.getRemaining()) && !list.contains(text)) {
                        list.add(text);
                    }
                }
            } catch (CommandSyntaxException e) {
                // a provider that fails suggests nothing
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
