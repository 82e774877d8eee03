/*
 * Checks that CoordinateArgumentType reads a single token up to the next space or the end of
 * input, in relative and absolute forms, and throws when no token is there.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

class CoordinateArgumentTypeTest {
    private static String parse(String input) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        String token = CoordinateArgumentType.coordinate().parse(reader);
        // The input starts at index 0, so the cursor must stand just past the token: the parse
        // stopped at the space and did not consume it.
        assertEquals(token.length(), reader.getCursor());
        return token;
    }

    @Test
    void readsRelativeAndAbsoluteTokensUpToTheNextSpace() throws CommandSyntaxException {
        assertEquals("~", parse("~ 64 0"));
        assertEquals("~5", parse("~5 ~ ~"));
        assertEquals("~-3", parse("~-3"));
        assertEquals("-456.5", parse("-456.5 1"));
    }

    @Test
    void refusesAnEmptyOrMissingToken() {
        assertThrows(CommandSyntaxException.class, () -> parse(""));
        // A leading space ends the token before any character is read, so the cursor has not moved
        // and the empty token is refused.
        assertThrows(CommandSyntaxException.class, () -> parse(" 5"));
    }
}
