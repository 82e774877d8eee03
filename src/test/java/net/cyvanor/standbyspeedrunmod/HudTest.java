package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3, 4, 5 and 15: the HUD counters, the ground and global counters, the airtime and the
 * settings. A typed line like /m1 goes to the server and prints [server] /m1, which marks a
 * point in the output.
 */
class HudTest {
    /** The [hud] lines printed between the marker lines /from and /to. */
    private static List<String> hud(List<String> lines, String from, String to) {
        return Host.between(lines, from, to).stream().filter(line -> line.startsWith("[hud] ")).toList();
    }

    /** The last count lines drawn before the marker line /to, joined by " | ". */
    private static String last(List<String> lines, String to, int count) {
        List<String> hud = hud(lines, null, to);
        return String.join(" | ", hud.subList(hud.size() - count, hud.size()));
    }

    /** The counters of the last frame before /to as "global ground", both drawn (visibility 1 1 0). */
    private static String counters(List<String> lines, String to) {
        return last(lines, to, 2).replaceAll("\\[hud\\] (\\S+) at \\S+ #\\S+", "$1").replace(" |", "");
    }

    @Test
    void hudDrawsTheCountersWithTheirSettingsAndHidesThem() throws Exception {
        List<String> lines = Host.play("@tick 5", "/+visibility 1 1 0", "@tick 1", "/a",
                "/+counterpos 100 50 R", "@tick 6", "/b",
                "/+color FF0000 1", "@tick 1", "/+color GGGGGG", "@tick 1", "/c",
                "@debug true", "@tick 2", "/d", "@debug false", "@tick 400", "/e");
        assertEquals("[hud] 4 at 1,1 #FFFFFF | [hud] 4 at 1,11 #FFFFFF", last(lines, "a", 2));
        assertEquals("[hud] 10 at 94,50 #FFFFFF | [hud] 10 at 94,60 #FFFFFF", last(lines, "b", 2));
        assertTrue(lines.contains("[chat] §8| §7Invalid hex code!"), lines.toString());
        assertEquals("[hud] §l12 at 93,50 #FF0000 | [hud] §l12 at 93,60 #FF0000", last(lines, "c", 2));
        assertEquals(List.of(), hud(lines, "c", "d"));
        // 301 ticks after the first one nothing has changed for more than 300 ticks
        assertEquals("[hud] §l299 at 86,50 #FF0000 | [hud] §l299 at 86,60 #FF0000", last(lines, "e", 2));
    }

    @Test
    void alignmentShiftsEachCounterByItsOwnDigits() throws Exception {
        // the landing tick counts for neither counter, so global reaches 3 digits and ground 2
        List<String> lines = Host.play("/+visibility 1 1 0", "/+counterpos 100 50 R", "@tick 102",
                "@ground false", "@tick 1", "@ground true", "@tick 11", "/r",
                "/+color FFFFFF 1", "@tick 1", "/rb", "/+counterpos 100 50 C", "@tick 1", "/cb",
                "/+color FFFFFF 0", "@tick 1", "/c");
        assertEquals("[hud] 110 at 88,50 #FFFFFF | [hud] 10 at 94,60 #FFFFFF", last(lines, "r", 2));
        assertEquals("[hud] §l111 at 86,50 #FFFFFF | [hud] §l11 at 93,60 #FFFFFF", last(lines, "rb", 2));
        assertEquals("[hud] §l112 at 93,50 #FFFFFF | [hud] §l12 at 97,60 #FFFFFF", last(lines, "cb", 2));
        assertEquals("[hud] 113 at 94,50 #FFFFFF | [hud] 13 at 97,60 #FFFFFF", last(lines, "c", 2));
    }

    @Test
    void hiddenHudKeepsItsPlaceAndComesBackOnLookOrMove() throws Exception {
        // the global counter is hidden by default, which moves the ground counter up while drawing
        List<String> lines = Host.play("@tick 3", "/a", "@debug true", "@tick 3", "/b", "@debug false", "@tick 1", "/c",
                "@tick 300", "@look 90 0", "@tick 1", "/d", "@tick 301", "@pos 0 0 1", "@tick 1", "/e");
        assertEquals("[hud] 1 at 1,1 #FFFFFF", last(lines, "a", 1));
        assertEquals(List.of(), hud(lines, "a", "b"));
        assertEquals("[hud] 5 at 1,1 #FFFFFF", last(lines, "c", 1));
        // standing still hides it from the 302nd tick on; a look or a step shows it again
        assertEquals("[hud] 299 at 1,1 #FFFFFF | [hud] 306 at 1,1 #FFFFFF", last(lines, "d", 2));
        assertEquals("[hud] 606 at 1,1 #FFFFFF | [hud] 608 at 1,1 #FFFFFF", last(lines, "e", 2));
    }

    @Test
    void groundAndGlobalCountersCountResetAndFall() throws Exception {
        Path dir = Host.newGameDir();
        List<String> lines = Host.play(dir, "/+visibility 1 1 0", "@tick 5", "/a",
                "@ground false", "@tick 4", "@ground true", "@tick 3", "/b",
                "/+reset", "@tick 2", "/c", "@ground false", "@tick 1", "@ground true", "@tick 3", "/d",
                "/+togglecountupwhilefalling", "@ground false", "@tick 3", "/e");
        assertEquals("3 3", counters(lines, "a"));
        assertEquals("5 2", counters(lines, "b"));
        assertEquals("0 4", counters(lines, "c"));
        assertEquals("2 2", counters(lines, "d"));
        assertTrue(lines.contains("[chat] §8| §7Toggled countUpWhileFalling to: true"), lines.toString());
        assertEquals("5 5", counters(lines, "e"));
        assertTrue(Files.readString(dir.resolve("config/counter_config.json")).contains("\"countUpWhileFalling\": true"));
    }

    @Test
    void fallingModeSkipsJumpsAndKeepsAResetUntilOne() throws Exception {
        List<String> lines = Host.play("/+visibility 1 1 0", "/+togglecountupwhilefalling", "@tick 4", "/a",
                "/+reset", "@tick 2", "@ground false", "@tick 3", "/b", "@pos 0 1 0", "@tick 2", "/c",
                "@pos 0 0 0", "@ground true", "@tick 1", "/d", "@tick 2", "/e");
        assertEquals("3 3", counters(lines, "a"));
        assertEquals("0 8", counters(lines, "b"));
        assertEquals(List.of(), hud(lines, "b", "c"));
        assertEquals("0 0", counters(lines, "d"));
        assertEquals("2 2", counters(lines, "e"));
    }

    @Test
    void airtimeCountsTheAirTicksUntilAsked() throws Exception {
        // the landing tick counts too; a single airborne tick without a vertical change does not
        List<String> lines = Host.play("@tick 3", "/+airtime", "@ground false", "@tick 10", "@ground true", "@tick 1",
                "/+airtime", "/+airtime", "@ground false", "@tick 1", "@ground true", "@tick 1", "/+airtime");
        List<String> airtime = lines.stream().filter(line -> line.startsWith("[chat] §8| §7Airtime: ")).map(line -> line.substring(22)).toList();
        // the first answer holds the landing after the start
        assertEquals(List.of("11", "0", "0"), airtime.subList(1, 4));
    }

    @Test
    void settingsAreSavedUsedAndReloaded() throws Exception {
        Path dir = Host.newGameDir();
        Path file = dir.toRealPath().resolve("config/counter_config.json");
        List<String> lines;
        try (Host host = new Host(dir)) {
            host.type("/+counterpos 20 30 C", "/+visibility 1 0", "/+color FF0000 1", "/+leftclickrestart",
                    "/+togglesplitmode", "/+toggletimeformat", "/+titlemode subtitle", "/+openconfig", "/a");
            host.await("[server] /a");
            String config = Files.readString(file);
            for (String setting : List.of("\"posX\": 20", "\"posY\": 30", "\"alignmentNew\": \"center\"", "\"globalVisibility\": true",
                    "\"mainVisibility\": false", "\"hexColor\": \"FF0000\"", "\"isCounterBold\": true", "\"leftClickRestart\": false",
                    "\"toggleSplitMode\": true", "\"toggleTimeFormat\": true", "\"toggleTitle\": true", "\"toggleSubtitle\": false")) {
                assertTrue(config.contains(setting), setting + " in " + config);
            }
            Files.writeString(file, config.replace("\"posX\": 20", "\"posX\": 40").replace("FF0000", "00FF00"));
            host.type("/+reloadconfig", "@tick 3", "/+leftclickrestart", "/b");
            host.await("[server] /b");
            // a colour that is not six hex digits keeps the one before instead of failing every frame
            Files.writeString(file, Files.readString(file).replace("\"00FF00\"", "\"#0000FF\""));
            host.type("/+reloadconfig", "@tick 1", "/c");
            host.await("[server] /c");
            lines = host.quit();
        }
        assertTrue(lines.contains("[chat] §8| §7counter is bold: true"), lines.toString());
        assertTrue(lines.contains("[chat] Click Here to Open the Config File {click: open_file " + file + "}"), lines.toString());
        assertEquals(List.of("[hud] §l0 at 40,30 #00FF00", "[hud] §l1 at 40,30 #00FF00"), hud(lines, "a", "b"));
        assertEquals(List.of("[hud] §l2 at 40,30 #00FF00"), hud(lines, "b", "c"));
        // a save after the reload writes through the reloaded settings
        String config = Files.readString(file);
        assertTrue(config.contains("\"posX\": 40") && config.contains("\"leftClickRestart\": true"), config);
    }
}
