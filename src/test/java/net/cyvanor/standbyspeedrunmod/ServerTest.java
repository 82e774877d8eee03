/*
 * Tests the mod end to end by feeding Host a script of typed lines and checking the output lines
 * it returns. Lines starting with "@" act on the game, and "/+" lines are client commands. Output
 * lines carry tags such as "[chat]", "[server]" or "[look]". COURSE and COUNTED_RESET are shared
 * script pieces that Host.lines joins with the rest. The jumpscare test drives a Host instance
 * through type and await instead, because it must change files in the game directory while the
 * game is running.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;


import org.junit.jupiter.api.Test;

/** Jobs 16 to 20 and 25: chat filter, restart on Timolia, jump'n'run kit, reset slot, jumpscare and toggle players. */
class ServerTest {
    /**
     * Exact held item that counts as the checkpoint item; the restart test shows that the same
     * name without the leading arrow sends no restart.
     */
    private static final String CHECKPOINT_ITEM = "@hold emerald ➲ Zurück zum Checkpoint";

    /** A start position at 0 64 0 and split 1 at 5 64 0; ten ticks on the ground let the split count. */
    private static final String[] COURSE = {"@pos 0 64 0", "/+startpos 0 0.5", "/+setsplit 1 3 2 3 center 5 64 0", "@tick 10"};

    /** Runs to split 1, which counts the attempt, and back to the start. */
    private static final String[] COUNTED_RESET = {"@pos 5 64 0", "@tick 2", "@pos 0 64 0", "@tick"};

    /**
     * Counts exact matches, so a test can require a line exactly once rather than merely present.
     */
    private static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }

    @Test
    void chatFilterHidesChatAndBlacklistedLines() throws Exception {
        Path dir = Host.newGameDir();
        Files.createDirectories(dir.resolve("config"));
        // The blacklist is written before the game starts so that it is read at startup; "Spam"
        // then matches the later lines that contain it.
        Files.writeString(dir.resolve("config/counter_config.json"), "{\"blacklist\": [\"Spam\"]}");
        // "Spam off" arrives before /+togglechat and so still shows. After the toggle, chat and
        // plain game lines are hidden while "Zeit: 12" and the overlay "x" pass. Once
        // /+toggleblacklist is on, "Zeit: Spam" and the overlay "Spam o" are hidden as well, so
        // the blacklist overrides the pass-through rule.
        List<String> lines = Host.play(dir, "@game Spam off", "/+togglechat", "@chat hi", "@game Zeit: 12", "@game hello", "@overlay x",
                "/+toggleblacklist", "@game Zeit: Spam", "@overlay Spam o");
        assertTrue(lines.contains("[chat] Spam off"), lines.toString());
        assertTrue(lines.contains("[chat] Zeit: 12"), lines.toString());
        assertTrue(lines.contains("[chat] x"), lines.toString());
        for (String hidden : List.of("hi", "hello", "Zeit: Spam", "Spam o")) {
            assertFalse(lines.contains("[chat] " + hidden), hidden);
        }
    }

    @Test
    void hiddenChatLetsThePassThroughListThrough() throws Exception {
        // Each hidden line below mirrors one of these and differs only in the sender, the unit or
        // the private-message partners. The expected output therefore depends on those parts and
        // not just on the prefix.
        List<String> pass = List.of("Zeit: 1", "Fails: 2", "in 3 sekund.", "am checkpoint.", "» [ me -> Bob ] a", "» [ Bob -> me ] b",
                "Player set a new record on the map M", "a Your run time is 5 seconds.", "x MSG Du");
        List<String> hidden = List.of("Bob set a new record on the map M", "a Your run time is 5 minutes.", "x MSG from Bob", "» [ Bob -> Alex ] c");
        List<String> typed = new ArrayList<>(List.of("/+togglechat"));
        pass.forEach(line -> typed.add("@game " + line));
        hidden.forEach(line -> typed.add("@game " + line));
        List<String> lines = Host.play(typed.toArray(String[]::new));
        pass.forEach(line -> assertTrue(lines.contains("[chat] " + line), line));
        hidden.forEach(line -> assertFalse(lines.contains("[chat] " + line), line));
    }

    @Test
    void leftClickOnTimoliaRestartsRestoresTheFacingAndClearsTitles() throws Exception {
        // The script stores the facing 90 10 and sets titles to hide before the left click with
        // the checkpoint item. It then turns the view to 5 5 one tick later, and the facing comes
        // back within the next three ticks. After /+leftclickrestart is toggled, a second left
        // click sends nothing.
        List<String> lines = Host.play("@server play.timolia.de", "@look 90 10", "/+facing set", "/+titlemode hide", "@look 0 0",
                CHECKPOINT_ITEM, "@click left", "@tick", "@look 5 5", "@tick 3", "@look 1 1", "@tick",
                "/+leftclickrestart", "@tick", "@click left", "@tick 3");
        assertEquals(1, count(lines, "[server] /resetjnr"), lines.toString());
        assertTrue(lines.contains("[title] ") && lines.contains("[subtitle] "), lines.toString());
        List<String> looks = lines.stream().filter(line -> line.startsWith("[look] ")).toList();
        // The restored facing 90 10 sits between the 5 5 typed after the click and the 1 1 typed
        // later. So the restore happens once, a few ticks after the click, and is not repeated
        // after the toggle.
        assertEquals(List.of("[look] 90.0 10.0", "[look] 0.0 0.0", "[look] 5.0 5.0", "[look] 90.0 10.0", "[look] 1.0 1.0"), looks);
    }

    @Test
    void restartNeedsTheExactItemAndTimoliaForFacingAndTitles() throws Exception {
        // On another server address, the three left clicks vary the item name and what lies in
        // inventory slot 1, and exactly one of them sends /resetjnr.
        List<String> lines = Host.play("@server mc.example.net", "@look 90 10", "/+facing set", "/+titlemode hide", "@look 0 0",
                "@hold emerald Zurück zum Checkpoint", "@click left", "@tick 2",
                CHECKPOINT_ITEM, "@inv 1 stone_pickaxe", "@click left", "@tick 2",
                "@inv 1 air", "@click left", "@tick 4");
        assertEquals(1, count(lines, "[server] /resetjnr"), lines.toString());
        // The only 90 10 look is the one typed, so the facing is not restored on this server.
        assertEquals(1, count(lines, "[look] 90.0 10.0"), lines.toString());
        assertTrue(lines.stream().noneMatch(line -> line.startsWith("[title]") || line.startsWith("[subtitle]")), lines.toString());
    }

    @Test
    void subtitleModeClearsOnlyTheTitle() throws Exception {
        // In subtitle mode the restart clears the title line, as an empty "[title] ", and leaves
        // the subtitle alone.
        List<String> lines = Host.play("@server play.timolia.de", "/+titlemode subtitle", CHECKPOINT_ITEM, "@click left", "@tick 3");
        assertTrue(lines.contains("[server] /resetjnr"), lines.toString());
        assertTrue(lines.contains("[title] "), lines.toString());
        assertTrue(lines.stream().noneMatch(line -> line.startsWith("[subtitle]")), lines.toString());
    }

    @Test
    void hiddenChatLeftClickObeysLeftClickRestart() throws Exception {
        for (boolean restart : new boolean[]{true, false}) {
            Path dir = Host.newGameDir();
            // chatVisibility 2 in options.txt starts the game with chat hidden.
            Files.writeString(dir.resolve("options.txt"), "chatVisibility:2\n");
            // The plain "@tick" keeps both scripts the same length; the only difference is whether
            // left-click restart has been toggled.
            List<String> lines = Host.play(dir, restart ? "@tick" : "/+leftclickrestart", CHECKPOINT_ITEM, "@click left", "@tick 4");
            assertEquals(restart, lines.contains("[server] /resetjnr"), lines.toString());
            // With restart on, chat visibility goes to full and back to hidden around the restart.
            // With it off, visibility never changes.
            assertEquals(restart ? List.of("[chat visibility] full", "[chat visibility] hidden") : List.of(),
                    lines.stream().filter(line -> line.startsWith("[chat visibility]")).toList());
        }
    }

    @Test
    void jnrKitSetsAndReturnsToTheCheckpoint() throws Exception {
        // A right click with the red dye before any checkpoint reports that none was found. The
        // emerald stores the spot 1.5 64 2.25 facing 45 10, and the later red-dye use teleports
        // back there, not to 10 70 10. "@sbm" comes before each click that is expected to act.
        List<String> lines = Host.play("/+jnrkit", "@hold red_dye", "@sbm", "@click right", "@tick 2",
                "@pos 1.5 64 2.25", "@look 45 10", "@hold emerald", "@sbm", "@click right", "@tick 2",
                "@pos 10 70 10", "@hold red_dye", "@click right", "@tick 2", "@sbm", "@click right", "@tick 2");
        // The kit hands out two items, each tagged with the sbm custom data.
        assertEquals(2, lines.stream().filter(line -> line.startsWith("[server] /give @s ") && line.contains("custom_data={sbm:1b}")).count(), lines.toString());
        assertTrue(lines.contains("[chat] No Checkpoint found!"), lines.toString());
        assertTrue(lines.contains("[sound] minecraft:entity.arrow.hit_player 1.0 2.0"), lines.toString());
        assertEquals(1, count(lines, "[server] /gamerule send_command_feedback false"), lines.toString());
        // The teleport and the gamerule each appear once, although the red dye is right-clicked
        // twice after the checkpoint is set.
        assertEquals(1, count(lines, "[server] /execute in minecraft:overworld run tp @s 1.5 64.0 2.25 45.0 10.0"), lines.toString());
    }

    @Test
    void resetSlotIsSelectedOnACountedReset() throws Exception {
        // Slot 3 is accepted and 12 is rejected, and the first counted reset selects slot 3. After
        // /+slot clear, only the manual "@slot 1" shows up, so the second counted reset selects
        // nothing.
        List<String> lines = Host.play(Host.lines(COURSE, new String[]{"/+slot set 3", "/+slot set 12"}, COUNTED_RESET,
                new String[]{"/+slot clear", "@slot 1"}, COUNTED_RESET));
        assertTrue(lines.contains("[chat] §8| §cInvalid slot number. Please provide a number between 1 and 9!"), lines.toString());
        assertEquals(List.of("[slot] 3", "[slot] 1"), lines.stream().filter(line -> line.startsWith("[slot] ")).toList());
        // The automatic selection of slot 3 must come before the clear message.
        assertTrue(lines.indexOf("[slot] 3") < lines.indexOf("[chat] §8| §7disabled reset slot"), lines.toString());
    }

    @Test
    void jumpscarePlaysAWavOnACountedReset() throws Exception {
        try (Host host = new Host(Host.newGameDir())) {
            host.type(COURSE);
            // Waits until the split box exists before writing the config, so the game has already
            // created config/jumpscaresoundsWAV.
            host.await("[chat] §8| §7splitBox - boxCenter");
            // 4000 bytes of 16-bit mono make 2000 frames, a quarter second at 8000 Hz. The i*7
            // pattern makes each byte position recognisable in the played output.
            byte[] samples = new byte[4000];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (byte) (i * 7);
            }
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(8000, 16, 1, true, false), samples.length / 2),
                    AudioFileFormat.Type.WAVE, host.dir.resolve("config/jumpscaresoundsWAV/scare.wav").toFile());
            Path config = host.dir.resolve("config/counter_config.json");
            // Raising the chance from 0 to 1 makes every counted reset play a sound;
            // /+reloadconfig picks up the change without a restart.
            Files.writeString(config, Files.readString(config).replace("\"jumpscareChance\": 0", "\"jumpscareChance\": 1"));
            host.type("/+reloadconfig");
            host.type(COUNTED_RESET);
            Path raw = host.dir.resolve("jumpscare.raw");
            // Polls every 100 ms for up to 30 s until jumpscare.raw holds at least as many bytes
            // as the WAV samples.
            for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && (!Files.exists(raw) || Files.size(raw) < samples.length); ) {
                Thread.sleep(100);
            }
            assertTrue(Files.exists(raw), "nothing played");
            // Only the first 4000 bytes are compared, so the raw output must start with the WAV's
            // PCM data unchanged.
            assertArrayEquals(samples, Arrays.copyOf(Files.readAllBytes(raw), samples.length));
            host.quit();
        }
    }

    @Test
    void togglePlayersHidesOtherPlayers() throws Exception {
        List<String> lines = Host.play("@player Alex 3 64 0", "@tick", "/+toggleplayers", "@tick", "/+toggleplayers", "@tick");
        // The other player is listed, then absent after the first toggle and back after the
        // second.
        assertEquals(List.of("[players] Alex", "[players] none", "[players] Alex"), lines.stream().filter(line -> line.startsWith("[players] ")).toList());
    }
}
