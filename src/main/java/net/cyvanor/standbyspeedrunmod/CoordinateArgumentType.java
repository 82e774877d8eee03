package net.cyvanor.standbyspeedrunmod;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * One coordinate as typed: "~", "~5", "~-3" or an absolute value such as "-456.5". The text is
 * kept as it is, read back with StringArgumentType.getString and resolved by parseCoordinate.
 */
public class CoordinateArgumentType implements ArgumentType<String> {

    public static CoordinateArgumentType coordinate() {
        return new CoordinateArgumentType();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // The token runs up to the next space, since the unquoted reader stops at '~'.
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        if (reader.getCursor() == start) {
            throw new CommandSyntaxException("Expected coordinate", reader);
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
