// Stand-in for Brigadier's CommandSyntaxException: a parse error whose message ends with the input up to the error position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, StringReader reader) {
        super(message + " at position " + reader.getCursor() + ": " + context(reader.getString(), reader.getCursor()));
    }

    /** The last ten characters before cursor, as Brigadier shows them: "...ommand 1<--[HERE]". */
    private static String context(String input, int cursor) {
        cursor = Math.min(input.length(), cursor);
        return (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
