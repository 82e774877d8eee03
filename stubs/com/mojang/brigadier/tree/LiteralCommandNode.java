// Stand-in for Brigadier's LiteralCommandNode: a node matching one exact, case-sensitive word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command) {
        super(command);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        // Prefix only: "go" matches "gone" here; Brigadier also needs a space or end after it.
        if (!reader.getString().startsWith(literal, reader.getCursor())) {
            throw new CommandSyntaxException("Expected literal " + literal, reader);
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return null;
    }
}
