/*
 * Tests CounterConfig and SavedSplitsConfig on their files under config/ in the working directory.
 * Both files are deleted before each test, so the first load always starts from a missing file.
 */
package net.cyvanor.standbyspeedrunmod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in the test working directory (target/test-run), where the configs write config/. */
class ConfigTest {
    private static final Path COUNTER = Path.of("config/counter_config.json");
    private static final Path SPLITS = Path.of("config/saved_splits.json");

    @BeforeEach
    void emptyConfigDir() throws IOException {
        Files.createDirectories(COUNTER.getParent());
        Files.deleteIfExists(COUNTER);
        Files.deleteIfExists(SPLITS);
    }

    @Test
    void counterConfigIsCreatedWithDefaultsAndReadBack() throws IOException {
        // With no file, load writes the defaults; save followed by a new load shows that posX
        // survives on disk.
        CounterConfig created = CounterConfig.load();
        assertTrue(Files.readString(COUNTER).contains("\"hexColor\": \"FFFFFF\""));
        created.posX = 42;
        created.save();
        assertEquals(42, CounterConfig.load().posX);
    }

    @Test
    void emptyCounterConfigStopsLoading() throws IOException {
        Files.writeString(COUNTER, "");
        // An empty counter file stops loading with IllegalStateException instead of falling back
        // to defaults.
        assertThrows(IllegalStateException.class, CounterConfig::load);
    }

    @Test
    void savedSplitsAreCreatedEmptyAndSavingOneNamespaceKeepsTheOthers() throws IOException {
        SavedSplitsConfig config = SavedSplitsConfig.load();
        assertEquals("{}", Files.readString(SPLITS));
        // Each save goes under its own name, and the second must not drop the first.
        config.saveSplits("run1", Map.of("globTimerPb", 40));
        config.saveSplits("run2", Map.of("globTimerPb", 50));
        Map<String, Object> loaded = SavedSplitsConfig.load().getSplits();
        // The integer 40 comes back as the double 40.0 after the round trip through the file.
        assertEquals(40.0, ((Map<?, ?>) loaded.get("run1")).get("globTimerPb"));
        assertEquals(50.0, ((Map<?, ?>) loaded.get("run2")).get("globTimerPb"));
    }

    @Test
    void emptySavedSplitsFileIsNotHandled() throws IOException {
        Files.writeString(SPLITS, "");
        // Unlike the counter config, an empty saved-splits file ends in a NullPointerException.
        assertThrows(NullPointerException.class, SavedSplitsConfig::load);
    }
}
