// Stand-in for Brigadier's ParseResults: how far CommandDispatcher.parse got, to be executed or completed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

public class ParseResults<S> {
    /** The nodes and values parsed; its last node is where parsing stopped. */
    final CommandContext<S> context;
    /** Where reading stopped; the input length if everything was read. */
    final int cursor;
    /** Why each argument child of the last node failed to parse at cursor. */
    final List<CommandSyntaxException> errors;

    ParseResults(CommandContext<S> context, int cursor, List<CommandSyntaxException> errors) {
        this.context = context;
        this.cursor = cursor;
        this.errors = errors;
    }

    /** 0: all input read; 1: input left but no error; 2: input left with errors. Lower is better. */
    int rank() {
        return cursor == context.getInput().length() ? 0 : errors.isEmpty() ? 1 : 2;
    }
}
