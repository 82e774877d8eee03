/*
 * Drives the game through Host.play, using marker commands such as /a and /b to cut the printed
 * lines into the answer to each /+help call, then checks the suggestions offered for /+color and
 * for the coordinates of /+setsplit.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 21 and 22: the help and the suggestions. */
class HelpTest {
    private static final String USAGE = "[chat] §6/+help §e[page/command] §8- §7Lists all commands (4 Pages) - Shows help for a specific command";

    @Test
    void helpShowsUsagePagesAndEntries() throws Exception {
        List<String> lines = Host.play("/a", "/+help", "/b", "/+help 2", "/c", "/+help setsplit", "/d",
                "/+help nosuch", "/e", "/+help removesplittimes", "/f");
        // With no argument, /+help prints a blank chat line and then only the usage line.
        assertEquals(List.of("[chat]  ", USAGE), Host.between(lines, "a", "b"));
        List<String> page = Host.between(lines, "b", "c");
        // Page 2 prints 23 lines: index 1 is the setsplit entry, index 7 the removesplittimes
        // entry and index 21 the page footer.
        assertEquals(23, page.size());
        assertTrue(page.get(1).startsWith("[chat] §6/+setsplit §e[splitNum] "), page.get(1));
        assertEquals("[chat] §6/+help §e[page] §8- §7Page [2/4]", page.get(21));
        assertEquals(List.of("[chat]  ", page.get(1), "[chat]  "), Host.between(lines, "c", "d"));
        // An unknown name prints the error line and then the usage line, with "Use" put before the
        // command.
        assertEquals(List.of("[chat]  ", "[chat] §cUnknown command: nosuch", USAGE.replace("[chat] §6/", "[chat] §7Use §6/"), "[chat]  "), Host.between(lines, "d", "e"));
        // the entry of page 2, not Unknown command
        assertEquals(List.of("[chat]  ", page.get(7), "[chat]  "), Host.between(lines, "e", "f"));
        assertTrue(page.get(7).startsWith("[chat] §6/+removesplittimes §e[splitNum] "), page.get(7));
    }

    @Test
    void suggestionsOfferTheColourAndThePlayersBlock() throws Exception {
        List<String> lines = Host.play("@tab /+color ", "@pos -3.2 64.7 5.9", "@tab /+setsplit 1 3 2 3 center ",
                "@tab /+setsplit 1 3 2 3 center -4 ", "@tab /+setsplit 1 3 2 3 center -4 64 ");
        // The player stands at -3.2 64.7 5.9 and the suggestions are -4, 64 and 5, so each
        // coordinate is floored: -3.2 becomes -4 and 5.9 becomes 5.
        assertEquals(List.of("[suggest] FFFFFF", "[suggest] -4", "[suggest] 64", "[suggest] 5"),
                lines.stream().filter(line -> line.startsWith("[suggest]")).toList());
    }
}
