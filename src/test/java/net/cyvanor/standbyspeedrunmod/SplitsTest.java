/*
 * Tests split timing and attempt bookkeeping by playing scripted runs over LAYOUT and reading chat
 * lines, the stats page and config/saved_splits.json. run builds one attempt whose split and end
 * tick are given in ticks counted from leaving the start. Several tests call Host.play twice on
 * one directory so that saved splits cross from one game into the next. Stats lines show ticks,
 * and the page adds seconds at 20 ticks per second.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 11 to 14: attempts and split stats, the stats page, saved splits and the clipboard, and the rules they rest on. */
class SplitsTest {
    /** A start position at x 0, a split box at x 5 and an end box at x 10, each one block wide. */
    private static final String[] LAYOUT = {"@pos 0 64 0", "/+startpos 0 0.5", "/+setsplit 1 1 2 1 center 5 64 0", "/+endbox 1 2 1 center 10 64 0", "@tick 2"};
    /**
     * Prefix of the stats-link line; the server port and "/}" follow it.
     */
    private static final String LINK = "[chat] §6§nClick here to open the stats page {click: open_url http://localhost:";

    /** A run from the start that reaches the split and the end after the given ticks, then returns to the start. */
    private static String[] run(int split, int end) {
        // For run(10, 13): 9 ticks at x 1, the tenth tick inside the split box at x 5, 2 ticks at
        // x 7, and the thirteenth inside the end box at x 10. The player then returns to the
        // start, which closes the attempt.
        return new String[]{"@pos 1 64 0", "@tick " + (split - 1), "@pos 5 64 0", "@tick", "@pos 7 64 0", "@tick " + (end - split - 1), "@pos 10 64 0", "@tick", "@pos 0 64 0", "@tick"};
    }

    private static JsonObject savedSplits(Path dir, String namespace) throws Exception {
        // Reads the whole file each time, so the caller sees what the game last wrote under that
        // name.
        return JsonParser.parseString(Files.readString(dir.resolve("config/saved_splits.json"))).getAsJsonObject().getAsJsonObject(namespace);
    }

    @Test
    void splitStatsShowBestAndPbAndTheLastAttemptCanBeRemoved() throws Exception {
        // Split 1 stats come out twice, from the bare command and from "1". Split 2 is not found.
        // Every call posts the stats link, giving four. The two removals first drop the 10/13
        // attempt and then find nothing.
        List<String> lines = Host.play(Host.lines(LAYOUT, run(10, 13), "/+splitstats", "/+splitstats 1", "/+splitstats 2", "/+splitstats 3", "/+removelastattempt", "/+removelastattempt"));
        // The first output line is the startup message that ends in the port.
        String port = lines.get(0).substring("Server läuft auf Port ".length());
        assertEquals(2, lines.stream().filter("[chat] §7<stats>§f 1: §7[10] {hover: PB 1: §7[10]}"::equals).count(), lines.toString());
        assertTrue(lines.contains("[chat] §7<stats>§f end: §7[13] {hover: PB end: §7[13]\\n§fticksave distance: §72.700}"), lines.toString());
        assertTrue(lines.contains("[chat] §7<stats>§f end: §7[13] {hover: PB end: §7[13]}"), lines.toString());
        assertTrue(lines.contains("[chat] Split stats not found"), lines.toString());
        assertEquals(4, lines.stream().filter((LINK + port + "/}")::equals).count(), lines.toString());
        assertTrue(lines.contains("[chat] §8| §7removed this attempt:\\nsplit 1: 10\\nend: 13 ticks"), lines.toString());
        assertTrue(lines.contains("[chat] §8| §7no attempt found"), lines.toString());
    }

    @Test
    void statsPageBehindTheSplitstatsLinkShowsTheRuns() throws Exception {
        try (Host host = new Host(Host.newGameDir())) {
            // After the 10/13 run, a second attempt waits 25 ticks at x 1 without reaching a split
            // and then returns. That makes it attempt 2, with no splits and a length of 26 ticks.
            host.type(Host.lines(LAYOUT, run(10, 13), "@pos 1 64 0", "@tick 25", "@pos 0 64 0", "@tick", "/+splitstats"));
            String link = host.await(LINK);
            // Cuts off the closing "}" of the click tag to leave the bare URL.
            String url = link.substring(link.indexOf("open_url ") + "open_url ".length(), link.length() - 1);
            String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
            // 10 ticks show as 0.500 s. The last cell is the tally of split times, here one run at
            // 10.
            assertTrue(page.contains("<tr><td>1</td><td>10 (0.500)</td><td>10 (0.500)</td><td>10: 1</td></tr>"), page);
            assertTrue(page.contains("<tr><td>end</td><td></td><td>13 (0.650)</td><td>13: 1</td></tr>"), page);
            assertTrue(page.contains("<tr><td>1</td><td>[10, 13]</td><td>13 (0.650)</td></tr>"), page);
            // 26 ticks is 1.300 s; the empty list means no split or end was reached.
            assertTrue(page.contains("<tr><td>2</td><td>[]</td><td>26 (1.300)</td></tr>"), page);
            host.quit();
        }
    }

    @Test
    void savedSplitsComeBackByName() throws Exception {
        Path dir = Host.newGameDir();
        List<String> lines = Host.play(dir, Host.lines(LAYOUT, run(10, 13), "/+savesplits run1", "/+removesplits", "@tick", "/+splitstats",
                "/+loadsplits run1", "@tick", "/+splitstats", "/+loadsplits nope", "/+opensplits"));
        // Index 6 of split 1's stored value array holds its time, 10.
        assertEquals(10, savedSplits(dir, "run1").getAsJsonArray("splitValues").get(0).getAsJsonArray().get(6).getAsInt());
        // After /+removesplits the stats are gone, and the later stats lines prove that
        // /+loadsplits run1 restored them.
        int removed = lines.indexOf("[chat] Split stats not found");
        assertTrue(removed > 0 && lines.indexOf("[chat] §7<stats>§f 1: §7[10] {hover: PB 1: §7[10]}") > removed, lines.toString());
        assertTrue(lines.indexOf("[chat] §7<stats>§f end: §7[13] {hover: PB end: §7[13]\\n§fticksave distance: §72.700}") > removed, lines.toString());
        assertTrue(lines.contains("[chat] §8| §cSplits not found"), lines.toString());
        assertTrue(lines.contains("[chat] Click Here to Open the Saved Splits File {click: open_file " + dir.toRealPath().resolve("config/saved_splits.json") + "}"), lines.toString());
    }

    /** An end box alone also checks the mend that pads listTupelMap before hiddenSplits: the first finish used to throw. */
    @Test
    void copiedSplitsArePastedUnderANameAndLoaded() throws Exception {
        Path dir = Host.newGameDir();
        List<String> lines = Host.play(dir, "@pos 0 64 0", "/+startpos 0 0.5", "/+endbox 1 2 1 center 10 64 0", "@tick 2",
                "/+copysplits", "/+removeend", "/+pastesplits p1", "@tick", "@pos 1 64 0", "@tick 9", "@pos 10 64 0", "@tick");
        // The end box centred on x 10 stores its middle as 10.5, the centre of that block.
        assertEquals(10.5, savedSplits(dir, "p1").getAsJsonObject("endBoxMiddlePos").get("field_1352").getAsDouble());
        assertTrue(lines.contains("[chat] §8| §asplits loaded successfully"), lines.toString());
        // Nine ticks at x 1 plus the tick in the end box give 10 ticks, or 0.500 s. With no
        // earlier finish, the PB shows "[-]".
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[chat] §7<end>§f 10 §7§o(0:00.500) {hover: PB end:§7 [-]")), lines.toString());
    }

    @Test
    void aRunCountsAsAnAttemptOnceAtTwentyTicks() throws Exception {
        List<String> lines = Host.play(Host.lines(LAYOUT,
                "@pos 1 64 0", "@tick 19", "/+removelastattempt", "@tick", "/+removelastattempt", "@pos 0 64 0", "@tick",
                // counted at the split, not again at 20 ticks
                "@pos 1 64 0", "@tick 9", "@pos 5 64 0", "@tick", "@pos 7 64 0", "@tick 20", "@pos 0 64 0", "@tick", "/+removelastattempt", "/+removelastattempt",
                // with a start box, not before the run has gone through it
                "/+startbox 1 2 1 center 3 64 0", "@pos 1 64 0", "@tick 25", "/+removelastattempt", "@pos 3 64 0", "@tick", "@pos 7 64 0", "@tick 19", "/+removelastattempt", "@tick", "/+removelastattempt"));
        // In order, the expected messages come from these steps: 19 ticks are not yet an attempt
        // and the twentieth counts it. The split run is counted once, at the split. With a start
        // box, 25 ticks before entering it count nothing. After passing through it, 19 ticks still
        // count nothing, and the next tick counts it.
        String none = "[chat] §8| §7no attempt found", twenty = "[chat] §8| §7removed a 20 ticks long attempt without any reached splits";
        assertEquals(List.of(none, twenty, "[chat] §8| §7removed this attempt:\\nsplit 1: 10", none, none, none, twenty),
                lines.stream().filter(line -> line.startsWith("[chat] §8| §7removed") || line.equals(none)).toList());
    }

    @Test
    void removingTheLastAttemptRebuildsTheBestAndPbTimes() throws Exception {
        List<String> lines = Host.play(Host.lines(LAYOUT, run(12, 20), run(8, 25), run(10, 18), "/+removelastattempt", "@tick", "/+splitstats", "/+removelastattempt", "@tick", "/+splitstats"));
        // Removing the 10/18 run leaves best split 8 from run two, while the PB stays run one at
        // end 20 with split 12. Removing run two as well brings the best split back to 12.
        assertEquals(List.of("[chat] §7<stats>§f 1: §7[8] {hover: PB 1: §7[12]}", "[chat] §7<stats>§f end: §7[20] {hover: PB end: §7[20]}",
                "[chat] §7<stats>§f 1: §7[12] {hover: PB 1: §7[12]}", "[chat] §7<stats>§f end: §7[20] {hover: PB end: §7[20]}"),
                lines.stream().filter(line -> line.startsWith("[chat] §7<stats>")).toList());
        // a -1 left by /+removesplittimes in the best run keeps its place among the rebuilt PB times
        lines = Host.play(Host.lines(LAYOUT, "/+setsplit 2 1 2 1 center 7 64 0", "@tick", run(10, 13), run(8, 15), "/+removesplittimes 1", "/+removelastattempt", "/+splitstats 2"));
        // Split 2 at x 7 is first reached on tick 11 of run(10, 13), and that 11 remains best and
        // PB after the later run is removed.
        assertTrue(lines.contains("[chat] §7<stats>§f 2: §7[11] {hover: PB 2: §7[11]}"), lines.toString());
    }

    /** Loading twice also checks the mend that empties pbSplitList first: loading used to append the PB times. */
    @Test
    void splitsSavedInOneGameAreLoadedInTheNext() throws Exception {
        Path dir = Host.newGameDir();
        // The first game only saves; quitting ends it, and the second game reads the same
        // directory.
        Host.play(dir, Host.lines(LAYOUT, run(10, 13), "/+savesplits run1"));
        List<String> lines = Host.play(dir, Host.lines("/+loadsplits run1", "/+loadsplits run1", "/+savesplits run2", "@pos 0 64 0", "@tick 2", run(9, 12)));
        // After two loads the PB list still holds one time, so loading replaced it instead of
        // adding to it.
        assertEquals("[10]", savedSplits(dir, "run2").get("pbSplitList").toString());
        assertEquals(savedSplits(dir, "run1").get("runLengthList").toString(), savedSplits(dir, "run2").get("runLengthList").toString());
        // The split at 9 against the loaded PB of 10 shows -1, and the end at 12 against 13
        // likewise.
        assertTrue(lines.contains("[chat] §7<split>§f 9§6 [-1] {hover: PB 1:§a [-1]\\n§fstartbox distance: §70}"), lines.toString());
        assertTrue(lines.contains("[chat] §7<end>§f 12§6 [-1] §7§o(0:00.600) {hover: PB end:§a [-1]\\n§fticksave distance: §72.700}"), lines.toString());
    }
}
