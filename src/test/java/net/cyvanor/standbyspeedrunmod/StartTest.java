/*
 * Tests startup and shutdown of the whole game through Host. The checks cover the config files and
 * the directory created at start, the stats page served on the announced port, the abort on an
 * empty counter config, and the forwarding of unknown commands to the server. They also cover the
 * "lastsplits" entry written on quit and a data-generator run that leaves config empty.
 */
package net.cyvanor.standbyspeedrunmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 23 and 24: the start, the command registration, saving on quit and the data generator. */
class StartTest {
    @Test
    void startWritesTheConfigsAndServesTheStatsPage() throws Exception {
        try (Host host = new Host(Host.newGameDir())) {
            // The port is the part of the startup line after the fixed text.
            String port = host.await("Server läuft auf Port ").substring("Server läuft auf Port ".length());
            assertTrue(host.file("config/counter_config.json").contains("\"hexColor\": \"FFFFFF\""));
            // A fresh saved-splits file holds an empty JSON object.
            assertEquals("{}", host.file("config/saved_splits.json"));
            assertTrue(Files.isDirectory(host.dir.resolve("config/jumpscaresoundsWAV")));
            HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/")).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, page.statusCode());
            assertTrue(page.body().contains("<h1>Split stats</h1>"));
            host.quit();
        }
    }

    @Test
    void emptyCounterConfigStopsTheStart() throws Exception {
        Path dir = Host.newGameDir();
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/counter_config.json"), "");
        try (Host host = new Host(dir)) {
            // The game exits by itself here, so the test waits for the exit instead of quitting.
            List<String> lines = host.waitForExit();
            assertNotEquals(0, host.exitValue());
            assertTrue(lines.stream().noneMatch(line -> line.startsWith("Server läuft")));
            // The reason for the failed start is read from the stderr.txt that Host leaves in the
            // game directory.
            assertTrue(host.file("stderr.txt").contains("Configuration file config/counter_config.json is empty or invalid."));
        }
    }

    @Test
    void clientCommandsRunAndOthersGoToTheServer() throws Exception {
        List<String> lines = Host.play("/+airtime", "/+nosuch 1");
        assertTrue(lines.contains("[chat] §8| §7Airtime: 0"), lines.toString());
        // An unknown "+" command is not handled locally and reaches the server with its arguments
        // intact.
        assertTrue(lines.contains("[server] /+nosuch 1"), lines.toString());
    }

    @Test
    void quitSavesTheSplitsAsLastsplits() throws Exception {
        Path dir = Host.newGameDir();
        Host.play(dir, "@pos 5 64 0", "/+setsplit 1 3 2 3 center");
        String saved = Files.readString(dir.resolve("config/saved_splits.json"));
        assertTrue(saved.contains("\"lastsplits\""), saved);
        // A split box centred on block x 5 is stored at 5.5, the middle of that block.
        assertTrue(saved.contains("5.5"), saved);
    }

    @Test
    void dataGeneratorRunsAndWritesNothing() throws Exception {
        // The extra system property starts the data generator instead of a normal game.
        try (Host host = new Host(Host.newGameDir(), "-Dfabric-api.datagen")) {
            List<String> lines = host.waitForExit();
            assertEquals(0, host.exitValue());
            assertTrue(lines.contains("[datagen] net.cyvanor.standbyspeedrunmod.StandbySpeedrunModDataGenerator"), lines.toString());
            try (var files = Files.list(host.dir.resolve("config"))) {
                // The generator leaves the config directory empty, so none of the usual config
                // files are written.
                assertEquals(0, files.count());
            }
        }
    }
}
