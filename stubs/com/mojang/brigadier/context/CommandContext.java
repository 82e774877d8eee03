// Stand-in for Brigadier's CommandContext: the source plus the nodes and argument values parsed so far.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/**
 * Immutable chain: each context is the node it ends on (with its input range and parsed value,
 * null for literals) linked to the context before it; the first one holds the dispatcher's root.
 */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final CommandContext<S> parent;
    private final CommandNode<S> node;
    private final int start;
    private final int end;
    private final Object value;

    /** parent is null for the first context, which holds the root (start, end 0, value null). */
    public CommandContext(S source, String input, CommandContext<S> parent, CommandNode<S> node, int start, int end, Object value) {
        this.source = source;
        this.input = input;
        this.parent = parent;
        this.node = node;
        this.start = start;
        this.end = end;
        this.value = value;
    }

    /** This context followed by node, read from input[start, end) with the given value. */
    public CommandContext<S> with(CommandNode<S> node, int start, int end, Object value) {
        return new CommandContext<>(source, input, this, node, start, end, value);
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    /** The context before this one; null when this one holds the root (nothing parsed). */
    public CommandContext<S> getParent() {
        return parent;
    }

    public CommandNode<S> getNode() {
        return node;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        for (CommandContext<S> c = this; c != null; c = c.parent) {
            if (c.value != null && c.node.getName().equals(name)) {
                if (!clazz.isInstance(c.value)) {
                    throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                            + c.value.getClass().getSimpleName() + ", not " + clazz);
                }
                return (V) c.value;
            }
        }
        throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
    }
}
