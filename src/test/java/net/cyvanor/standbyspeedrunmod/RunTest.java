package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Jobs 6 to 10: the start position, the start box, the end box, splits and the practice position,
 * then the box edges, the PB and best-split comparisons and /+hidesplits.
 */
class RunTest {
    /** One tick on the start at 0 64 0, then each stop "x y z ticks": the player stands there for that many ticks. */
    private static List<String> run(String... stops) {
        List<String> lines = new ArrayList<>(List.of("@pos 0 64 0", "@tick"));
        for (String stop : stops) {
            int cut = stop.lastIndexOf(' ');
            lines.add("@pos " + stop.substring(0, cut));
            lines.add("@tick " + stop.substring(cut + 1));
        }
        return lines;
    }

    /** The global counter's values as the HUD draws them (after /+visibility 1 1 0). */
    private static List<Integer> globalCounter(List<String> out) {
        return out.stream().filter(line -> line.startsWith("[hud] ") && line.contains(" at 1,1 "))
                .map(line -> Integer.valueOf(line.substring(6, line.indexOf(" at ")))).toList();
    }

    /** The split, end and practice lines, without the distance line of their hover. */
    private static List<String> runLines(List<String> out) {
        return out.stream().filter(line -> line.matches("\\[chat]  ?§7<.*"))
                .map(line -> line.replaceAll("\\\\n§f\\w+ distance: §7[0-9.]+", "")).toList();
    }

    @Test
    void startPositionResetsTheGlobalCounterUntilRemoved() throws Exception {
        List<String> out = Host.play(Host.lines("/+visibility 1 1 0", "@pos 0 64 0", "/+startpos 0 0.5",
                "@pos 3 64 0", "@ground false", "@tick", "@ground true", "@tick 5", "@pos 0.3 64 0.3", "@tick",
                "/+removestart", "@pos 3 64 0", "@ground false", "@tick", "@ground true", "@tick 5", "@pos 0 64 0", "@tick 2"));
        assertTrue(out.contains("[chat] §8| §7startpos - allowRun: false / radius: 0.5"), out.toString());
        int removed = out.indexOf("[chat] §8| §7startPos removed");
        assertEquals(List.of(0, 1, 2, 3, 4, 0), globalCounter(out.subList(0, removed)));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), globalCounter(out.subList(removed, out.size())));
    }

    @Test
    void startBoxRestartsTheTimersOnEntry() throws Exception {
        List<String> out = Host.play(Host.lines("/+visibility 1 1 0", "@pos 0 64 0", "/+startpos 1 0", "/+startbox 3 2 3 center 5 64 0",
                run("2 64 0 4", "4 64 0 3", "9 64 0 3", "4 64 0 2", "2 64 0 1"), run("2 64 0 3", "4 64 0 1")));
        assertTrue(out.contains("[chat] §8| §7startBox - boxCenter: (5.5, 65.0, 0.5)"), out.toString());
        // entering resets to 0; entering again counts on until the start was reached again
        assertEquals(List.of(0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 0), globalCounter(out));
    }

    @Test
    void endBoxFinishesRunsAgainstThePb() throws Exception {
        Path dir = Host.newGameDir();
        // two end boxes refused for their alignment leave no end slot behind
        List<String> out = Host.play(dir, Host.lines("@pos 0 64 0", "/+startpos 1 0", "/+endbox 3 2 3 wrong", "/+endbox 3 2 3 wrong 10 64 0",
                "/+endbox 3 2 3 center 10 64 0", "/+savesplits e", "@tick 6",
                run("5 64 0 29", "10 64 0 3"), run("5 64 0 9", "10 64 0 1"), "/+togglesplitmode", "/+toggletimeformat",
                run("5 64 0 7", "10 64 0 1"), "/+removeend", "/+removeend", run("10 64 0 3")));
        assertEquals(List.of("[chat] §7<end>§f 30 §7§o(0:01.500) {hover: PB end:§7 [-]\\n§fticksave distance: §73.700}",
                "[chat] §7<end>§f 10§6 [-20] §7§o(0:00.500) {hover: PB end:§a [-20]\\n§fticksave distance: §73.700}",
                "[chat] §7<end>§f 8§a [-0.100] §7§o(0:00.400) {hover: BP end:§6 [-0.100]\\n§fticksave distance: §73.700}"),
                out.stream().filter(line -> line.contains("<end>")).toList());
        assertTrue(out.containsAll(List.of("[chat] §8| §7Toggled SplitMode to: true", "[chat] §8| §7Toggled Time Format to: true",
                "[chat] §8| §7endPos removed", "[chat] §8| §7no endPos to remove")), out.toString());
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/saved_splits.json"))).getAsJsonObject().getAsJsonObject("e");
        assertEquals(1, saved.getAsJsonArray("listTupelMap").size());
    }

    @Test
    void splitsCompareWithBestAndPbAndFollowTheirCommands() throws Exception {
        List<String> out = Host.play(Host.lines("@pos 0 64 0", "/+startpos 1 0", "/+setsplit 1 3 2 3 center 6 64 0",
                "/+addsplit 1 3 2 3 center 3 64 0", "/+endbox 3 2 3 center 10 64 0", "@tick 6",
                run("3 64 0 10", "6 64 0 10", "10 64 0 1"), run("3 64 0 8", "6 64 0 10", "10 64 0 1"),
                "/+removepbtimes", "/+removesplits 1", run("6 64 0 10", "10 64 0 1"),
                "/+removesplittimes", run("6 64 0 10", "10 64 0 1"), "/+hidesplits 1", run("6 64 0 10", "10 64 0 1")));
        assertEquals(List.of("[chat] §7<split>§f 1 {hover: PB 1:§7 [-]}",
                "[chat]  §7<split>§f 11 {hover: PB 2:§7 [-]}",
                "[chat] §7<end>§f 21 §7§o(0:01.050) {hover: PB end:§7 [-]}",
                "[chat] §7<split>§f 1§7 [0] {hover: PB 1:§7 [0]}",
                "[chat]  §7<split>§f 9§6 [-2] {hover: PB 2:§a [-2]}",
                "[chat] §7<end>§f 19§6 [-2] §7§o(0:00.950) {hover: PB end:§a [-2]}",
                // split 2 became split 1 and kept its best time; the PB times are gone
                "[chat] §7<split>§f 1§6 [-8] {hover: PB 1:§7 [-]}",
                "[chat] §7<end>§f 11 §7§o(0:00.550) {hover: PB end:§7 [-]}",
                "[chat] §7<split>§f 1 {hover: PB 1:§7 [-]}",
                "[chat] §7<end>§f 11 §7§o(0:00.550) {hover: PB end:§7 [-]}",
                "[chat] §7<end>§f 11§7 [0] §7§o(0:00.550) {hover: PB end:§7 [0]}"), runLines(out));
        assertTrue(out.containsAll(List.of("[chat] §8| §7PB times removed", "[chat] §8| §7split 1 removed",
                "[chat] §8| §7all split times removed", "[chat] §8| §7Hidden splits: [1]")), out.toString());
    }

    @Test
    void practicePositionRunsASplitAgainWithoutTouchingPbOrHistory() throws Exception {
        Path dir = Host.newGameDir();
        List<String> out = Host.play(dir, Host.lines("@pos 0 64 0", "/+startpos 1 0", "/+setsplit 1 3 2 3 center 3 64 0",
                "/+setsplit 2 3 2 3 center 8 64 0", "/+endbox 3 2 3 center 14 64 0", "@tick 6",
                run("3 64 0 10", "8 64 0 10", "14 64 0 1"), "@pos 5.5 64 0", "@tick", "/+pracpos 1", "@tick 3",
                "@pos 8 64 0", "@tick 5", "@pos 14 64 0", "@tick"));
        assertTrue(out.contains("[chat] §8| §7pracpos set - radius: 1.0"), out.toString());
        assertEquals(List.of("[chat] §7<prac>§f 11§7 [0] {hover: PB 2:§7 [0]}",
                "[chat] §7<prac end>§f 16§6 [-5] §7§o(0:00.800) {hover: PB end:§a [-5]}"), runLines(out).subList(3, 5));
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/saved_splits.json"))).getAsJsonObject().getAsJsonObject("lastsplits");
        assertEquals("21", saved.get("globTimerPb").toString());
        assertEquals("[1,11]", saved.get("pbSplitList").toString());
        assertEquals("[[1,11,21]]", saved.get("attemptHistory").toString());
        assertEquals("[21]", saved.get("runLengthList").toString());
    }

    /** Issue 4: with split mode on, a practice split that has no PB time no longer throws. */
    @Test
    void practiceSplitInSplitModeWithoutPbTimeShowsItsLine() throws Exception {
        List<String> out = Host.play("@pos 0 64 0", "/+startpos 1 0", "/+setsplit 1 3 2 3 center 3 64 0", "/+togglesplitmode",
                "/+removepbtimes", "@tick 6", "@pos 1 64 0", "@tick", "/+pracpos 0.5", "@tick", "@pos 3 64 0", "@tick");
        assertEquals(1, runLines(out).size(), out.toString());
        assertTrue(runLines(out).get(0).startsWith("[chat] §7<prac>§f "), out.toString());
    }

    /**
     * The start box, split box and end box edges: 0.3 wider on X and Z, half the height on Y. A box 0.3 high set at y 64
     * has its middle at 64.15, so standing at 64 counts only through the rounding of the Y distance.
     */
    @Test
    void boxEdges() throws Exception {
        List<String> lines = new ArrayList<>(List.of("@pos 0 64 0", "/+startpos 1 0.5", "/+startbox 3 0.3 3 center 4 64 0",
                "/+setsplit 1 3 0.3 3 center 10 64 0", "/+endbox 3 0.3 3 center 16 64 0", "@tick 6", "@pos 0 64 0", "@tick"));
        // each box: just outside on X, on Z, below, above; away (last tick's X and Z count too); then just inside at the corner
        for (double x : new double[] {4.5, 10.5, 16.5}) {
            for (String pos : new String[] {(x - 1.85) + " 64 0.5", x + " 64 2.35", x + " 63.99 0.5", x + " 64.31 0.5", x + " 70 6", (x - 1.75) + " 64 2.25"}) {
                lines.addAll(List.of("@pos " + pos, "@tick"));
            }
        }
        // the start position: outside the radius, and inside it but off its height
        lines.addAll(run("0.4 64 0.4 1", "0 64.1 0 1", "16.5 64 0.5 1"));
        List<String> out = Host.play(lines.toArray(String[]::new));
        // the start box entry resets the timer, the split comes 6 ticks later, the end 6 after that
        assertEquals(List.of("[chat] §7<split>§f 6 {hover: PB 1:§7 [-]}", "[chat] §7<end>§f 12 §7§o(0:00.600) {hover: PB end:§7 [-]}",
                "[chat] §7<end>§f 3§6 [-9] §7§o(0:00.150) {hover: PB end:§a [-9]}"), runLines(out));
    }

    /** Every PB and best-split branch of splits and the end, in ticks, then in split mode in real time. */
    @Test
    void pbAndBestDeltasInBothModesAndFormats() throws Exception {
        String split = "3 64 0 ";
        List<String> out = Host.play(Host.lines("@pos 0 64 0", "/+startpos 1 0", "/+setsplit 1 3 2 3 center 3 64 0",
                "/+endbox 3 2 3 center 10 64 0", "@tick 6",
                run("1 64 0 4", split + 15, "10 64 0 1"), run("1 64 0 2", split + 12, "10 64 0 1"),
                run("1 64 0 2", split + 12, "10 64 0 1"), run("1 64 0 3", split + 13, "10 64 0 1"),
                "/+togglesplitmode", "/+toggletimeformat",
                run("1 64 0 2", split + 13, "10 64 0 1"), run("1 64 0 1", split + 13, "10 64 0 1"),
                run("1 64 0 3", split + 10, "10 64 0 1"), "/+removesplittimes", run("1 64 0 1", split + 12, "10 64 0 1")));
        assertEquals(List.of("[chat] §7<split>§f 5 {hover: PB 1:§7 [-]}",
                "[chat] §7<end>§f 20 §7§o(0:01.000) {hover: PB end:§7 [-]}",
                "[chat] §7<split>§f 3§6 [-2] {hover: PB 1:§a [-2]}",
                "[chat] §7<end>§f 15§6 [-5] §7§o(0:00.750) {hover: PB end:§a [-5]}",
                "[chat] §7<split>§f 3§7 [0] {hover: PB 1:§7 [0]}",
                "[chat] §7<end>§f 15§7 [0] §7§o(0:00.750) {hover: PB end:§7 [0]}",
                "[chat] §7<split>§f 4§c [+1] {hover: PB 1:§c [+1]}",
                "[chat] §7<end>§f 17§c [+2] §7§o(0:00.850) {hover: PB end:§c [+2]}",
                "[chat] §7<split>§f 3§7 [0.000] {hover: BP 1:§7 [0.000]}",
                "[chat] §7<end>§f 16§c [+0.050] §7§o(0:00.800) {hover: BP end:§c [+0.050]}",
                "[chat] §7<split>§f 2§a [-0.050] {hover: BP 1:§6 [-0.050]}",
                "[chat] §7<end>§f 15§7 [0.000] §7§o(0:00.750) {hover: BP end:§7 [0.000]}",
                "[chat] §7<split>§f 4§c [+0.050] {hover: BP 1:§c [+0.100]}",
                "[chat] §7<end>§f 14§a [-0.050] §7§o(0:00.700) {hover: BP end:§6 [-0.050]}",
                "[chat] §7<split>§f 2§7 [-] {hover: BP 1:§7 [-]}",
                "[chat] §7<end>§f 14§7 [-] §7§o(0:00.700) {hover: BP end:§7 [-]}"), runLines(out));
    }

    @Test
    void hideSplitsTakesAListMinusOneOrNothing() throws Exception {
        List<String> splitRun = run("3 64 0 1", "7 64 0 1", "11 64 0 1", "15 64 0 1");
        List<String> out = Host.play(Host.lines("@pos 0 64 0", "/+startpos 1 0", "/+setsplit 1 3 2 3 center 3 64 0",
                "/+setsplit 2 3 2 3 center 7 64 0", "/+setsplit 3 3 2 3 center 11 64 0", "/+endbox 3 2 3 center 15 64 0", "@tick 6",
                "/+hidesplits 1, 3", splitRun, "/+hidesplits 1,x", "/+hidesplits 5", splitRun,
                "/+hidesplits -1", splitRun, "/+hidesplits", splitRun));
        assertTrue(out.containsAll(List.of("[chat] §8| §7Hidden splits: [1, 3]", "[chat] §cUngültige Zahl: x",
                "[chat] §cUngültige Zahl: 5", "[chat] §8| §7Hidden splits: all", "[chat] §8| §7Hidden splits: none")), out.toString());
        // the first line shown has no leading space; a bad list keeps the one before
        assertEquals(List.of("§7<split>§f 2", "§7<end>§f 4", "§7<split>§f 2", "§7<end>§f 4",
                "§7<split>§f 1", " §7<split>§f 2", " §7<split>§f 3", "§7<end>§f 4"),
                runLines(out).stream().map(line -> line.substring(7).replaceAll("(§f \\d+).*", "$1")).toList());
    }
}
