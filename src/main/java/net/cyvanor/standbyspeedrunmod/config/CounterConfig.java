/*
 * Holds counter display and behaviour settings as public fields that Gson maps by field name to
 * config/counter_config.json. load writes and returns defaults when the file is missing and
 * otherwise parses it; save rewrites the whole file as pretty-printed JSON. Keys absent from the
 * file keep the initial values declared here, because Gson builds the object through the
 * no-argument constructor.
 */
package net.cyvanor.standbyspeedrunmod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CounterConfig {

    public int posX = 1;
    public int posY = 1;
    public boolean alignment = false;
    public String alignmentNew = "empty";
    public boolean globalVisibility = false;
    public boolean mainVisibility = true;
    public boolean isCounterBold = false;
    public boolean hideIfZero = true;
    public boolean leftClickRestart = true;
    public String hexColor = "FFFFFF";
    public boolean toggleSplitMode = false;
    public boolean toggleTitle = false;
    public boolean toggleSubtitle = false;
    public boolean toggleBlacklist = false;
    public boolean countUpWhileFalling = false;
    public boolean toggleTimeFormat = false;
    public int jumpscareChance = -1;

    public ArrayList<String> blacklist = new ArrayList<String>();

    /**
     * Relative to the process working directory. FileWriter does not create the config directory,
     * so save only logs an error if that directory is missing.
     */
    private static final String CONFIG_FILE = "config/counter_config.json";
    private static final Logger LOGGER = LoggerFactory.getLogger(CounterConfig.class);

    public static CounterConfig load() {
        LOGGER.info("Attempting to load configs from " + CONFIG_FILE);
        Gson gson = new Gson();
        File configFile = new File(CONFIG_FILE);
        if (!configFile.exists()) {
            LOGGER.warn("Configuration file not found, creating a new one with default values.");
            CounterConfig defaultConfig = new CounterConfig();
            // save swallows its own IOException, so the defaults are returned even if writing them
            // failed.
            defaultConfig.save();
            return defaultConfig;
        }

        try (FileReader reader = new FileReader(configFile)) {
            CounterConfig config = gson.fromJson(reader, CounterConfig.class);
            // Gson returns null for an empty file; malformed JSON instead throws
            // JsonSyntaxException, which is not an IOException and so passes out of this method
            // uncaught.
            if (config == null) {
                LOGGER.error("Failed to load configuration: Config is null.");
                throw new IllegalStateException("Configuration file " + CONFIG_FILE + " is empty or invalid.");
            }
            return config;
        } catch (IOException e) {
            LOGGER.error("Failed to load configuration from " + CONFIG_FILE, e);
            throw new RuntimeException("Could not load configuration file: " + CONFIG_FILE, e);
        }
    }
    public void save() {
        LOGGER.info("Saving configuration to " + CONFIG_FILE);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            gson.toJson(this, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save configuration to " + CONFIG_FILE, e);
        }
    }
}
