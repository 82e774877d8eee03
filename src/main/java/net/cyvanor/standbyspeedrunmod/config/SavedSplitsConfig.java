/*
 * Stores splits keyed by a namespace string, both in the in-memory splits map and as top-level
 * entries of config/saved_splits.json, and moves them through the system clipboard as JSON. load
 * fills the map from the file; saveSplits updates one namespace in both the map and the file;
 * copySplits puts any object on the clipboard; pasteSplits writes clipboard JSON into the file
 * under a namespace without touching the map. The clipboard methods find the GLFW window handle by
 * reflection and do nothing when that lookup yields 0.
 */
package net.cyvanor.standbyspeedrunmod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SavedSplitsConfig {
    /**
     * Values are whatever Gson builds for Object: nested maps, lists, strings, booleans and
     * Doubles, so a stored 12 reads back as 12.0.
     */
    public Map<String, Object> splits = new HashMap<>();

    private static final String CONFIG_FILE = "config/saved_splits.json";
    private static final Logger LOGGER = LoggerFactory.getLogger(SavedSplitsConfig.class);

    public static SavedSplitsConfig load() {
        LOGGER.info("Attempting to load configs from " + CONFIG_FILE);
        Gson gson = new Gson();
        File configFile = new File(CONFIG_FILE);
        if (!configFile.exists()) {
            LOGGER.warn("Configuration file not found, creating a new one.");
            // An empty object is written so later reads by saveSplits and load find a JSON object;
            // if writing fails, an empty config is still returned.
            try (FileWriter writer = new FileWriter(configFile)) {
                writer.write("{}");
            } catch (IOException e) {
                LOGGER.error("Failed to create configuration file", e);
            }
            return new SavedSplitsConfig();
        }

        try (FileReader reader = new FileReader(configFile)) {
            JsonElement jsonElement = gson.fromJson(reader, JsonElement.class);
            // Only IOException is caught below; a file whose top level is not a JSON object makes
            // this throw to the caller.
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            SavedSplitsConfig config = new SavedSplitsConfig();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String namespace = entry.getKey();
                JsonElement splits = entry.getValue();

                Object splitsObject = gson.fromJson(splits, Object.class);
                config.splits.put(namespace, splitsObject);
            }

            return config;
        } catch (IOException e) {
            LOGGER.error("Failed to load configuration from " + CONFIG_FILE, e);
            throw new RuntimeException("Could not load configuration file: " + CONFIG_FILE, e);
        }
    }

    public void saveSplits(String namespace, Object splits) {
        this.splits.put(namespace, splits);
        LOGGER.info("Saving splits to " + CONFIG_FILE + " under namespace " + namespace);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // The file is reread rather than rewritten from the map, so namespaces added by
        // pasteSplits, which the map never sees, are kept.
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonElement jsonElement = gson.fromJson(reader, JsonElement.class);
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            jsonObject.add(namespace, gson.toJsonTree(splits));

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                gson.toJson(jsonObject, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save splits to " + CONFIG_FILE, e);
        }
    }

    public void copySplits(Object splits) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        class_1041 window = class_310.method_1551().method_22683();

        long windowHandle = getWindowHandleReflectively(window);

        if (windowHandle != 0) {
            GLFW.glfwSetClipboardString(windowHandle, gson.toJson(splits));
        }
    }

    /**
     * getMethod finds only public no-argument methods by exact name; a missing method or a result
     * that is not a long lands in the catch and moves on to the next name.
     */
    private long getWindowHandleReflectively(class_1041 window) {
        try {
            // Versucht handle()
            Method handleMethod = class_1041.class.getMethod("handle");
            return (long) handleMethod.invoke(window);
        } catch (Exception e1) {
            try {
                // Versucht getWindow()
                Method getWindowMethod = class_1041.class.getMethod("getWindow");
                return (long) getWindowMethod.invoke(window);
            } catch (Exception e2) {
                System.err.println("Konnte Window-Handle nicht finden!");
                e2.printStackTrace();
            }
        }
        return 0;
    }

    public void pasteSplits(String namespace) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        class_1041 window = class_310.method_1551().method_22683();

        long windowHandle = getWindowHandleReflectively(window);
        String clipboardText = null;

        if (windowHandle != 0) {
            clipboardText = GLFW.glfwGetClipboardString(windowHandle);
        }

        if (clipboardText == null || clipboardText.isEmpty()) {
            LOGGER.error("Clipboard is empty or could not be read.");
            return;
        }

        try {
            JsonElement splitsFromClipboard = gson.fromJson(clipboardText, JsonElement.class);
            JsonObject jsonObject;

            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                JsonElement jsonElement = gson.fromJson(reader, JsonElement.class);
                // An empty or non-object file is replaced by a fresh object, so the paste still
                // succeeds but earlier namespaces in that file are lost.
                if (jsonElement == null || !jsonElement.isJsonObject()) {
                    jsonObject = new JsonObject();
                } else {
                    jsonObject = jsonElement.getAsJsonObject();
                }
            }

            // add replaces any entry already under this namespace. Clipboard text that Gson cannot
            // parse throws above and is caught below, so the file is left unchanged.
            jsonObject.add(namespace, splitsFromClipboard);

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                gson.toJson(jsonObject, writer);
            }

            LOGGER.info("Pasted splits from clipboard into namespace '{}'", namespace);
        } catch (Exception e) {
            LOGGER.error("Failed to paste splits from clipboard", e);
        }
    }

    /**
     * Returns the field itself, so changes made through it alter this config's map.
     */
    public Map<String, Object> getSplits() {
        return splits;
    }
}
