/*
 * Renders the stats page without starting a game by assigning ClientTickListener's static fields
 * directly and calling WebServer.statsPage.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import net.cyvanor.standbyspeedrunmod.event.events.ClientTickListener;

import org.junit.jupiter.api.Test;

class WebServerTest {
    @Test
    void statsPageShowsSplitsEndAndAttempts() {
        ClientTickListener.splitMap = new HashMap<>();
        // Index 6 of a split's array is its time: 18 for split 1 and -1 for split 2, which has
        // none.
        ClientTickListener.splitMap.put(1, new Double[]{3.0, 2.0, 3.0, 5.5, 64.0, 0.5, 18.0});
        ClientTickListener.splitMap.put(2, new Double[]{3.0, 2.0, 3.0, 8.5, 64.0, 0.5, -1.0});
        ClientTickListener.pbSplitList = new ArrayList<>(List.of(20));
        ClientTickListener.globTimerPb = 60;
        ClientTickListener.listTupelMap = new ArrayList<>();
        ClientTickListener.listTupelMap.add(ClientTickListener.Pair.of(0, new TreeMap<>(java.util.Map.of(18, 1, 20, 2))));
        ClientTickListener.attemptHistory = new ArrayList<>(List.of(List.of(18, -2, 60), List.of(20)));
        ClientTickListener.runLengthList = new ArrayList<>(List.of(60, 31));

        String page = WebServer.statsPage();
        // Best 18 comes from the split array and PB 20 from pbSplitList, and the tally lists each
        // time with its count. The seconds are ticks over 20, so 18 ticks is 0.900.
        assertTrue(page.contains("<tr><td>1</td><td>18 (0.900)</td><td>20 (1.000)</td><td>18: 1, 20: 2</td></tr>"), page);
        // A split time of -1 with no PB entry renders as "-" in both columns.
        assertTrue(page.contains("<tr><td>2</td><td>-</td><td>-</td><td></td></tr>"), page);
        assertTrue(page.contains("<tr><td>end</td><td></td><td>60 (3.000)</td><td></td></tr>"), page);
        assertTrue(page.contains("<tr><td>1</td><td>[18, -2, 60]</td><td>60 (3.000)</td></tr>"), page);
        // Run lengths fill the last column: 31 ticks is 1.550 s.
        assertTrue(page.contains("<tr><td>2</td><td>[20]</td><td>31 (1.550)</td></tr>"), page);
    }
}
