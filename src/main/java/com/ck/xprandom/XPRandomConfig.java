/*
 * Stores two settings that Gson maps field by field to a JSON file, so the field names are the
 * JSON keys. load is called once at startup and returns either the parsed object or a fresh
 * default instance. Setters only change memory, so every caller that changes a value must call
 * save, which rewrites the whole file.
 */
package com.ck.xprandom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persists {@code xprandom.json} in the Fabric config directory.
 *
 * Keys: {@code animationIntervalTicks} (ticks between animation re-rolls, default 100)
 *       and {@code customNameText} (text shown in place of "Level X", or null for normal).
 */
public final class XPRandomConfig {
    /**
     * Gson builds objects through the implicit no-arg constructor, so a key missing from the file
     * keeps this field initializer value.
     */
    private static final int DEFAULT_ANIMATION_INTERVAL_TICKS = 100;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, from the Fabric config directory.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("xprandom.json");

    private int animationIntervalTicks = DEFAULT_ANIMATION_INTERVAL_TICKS;
    private String customNameText = null;

    public int getAnimationIntervalTicks() {
        return animationIntervalTicks;
    }

    public void setAnimationIntervalTicks(int ticks) {
        this.animationIntervalTicks = ticks;
    }

    public String getCustomNameText() {
        return customNameText;
    }

    public void setCustomNameText(String text) {
        // An empty string is stored as null. Gson omits null fields by default, so clearing the
        // name drops the key from the saved file.
        this.customNameText = (text == null || text.isEmpty()) ? null : text;
    }

    /**
     * A file that is missing, unreadable, malformed or parses to null (such as an empty file)
     * yields defaults.
     */
    public static XPRandomConfig load() {
        XPRandomMod.LOGGER.info("Loading config from {}", PATH.toAbsolutePath());
        if (Files.exists(PATH)) {
            try (BufferedReader reader = Files.newBufferedReader(PATH)) {
                XPRandomConfig loaded = GSON.fromJson(reader, XPRandomConfig.class);
                if (loaded != null) {
                    // A zero or negative interval would make the tick handler re-roll on every
                    // tick, because the counter is always at least 1. Such values are replaced
                    // with the default. customNameText is not normalized here, but
                    // ClientFakeXpState maps an empty string to null.
                    if (loaded.animationIntervalTicks <= 0) {
                        loaded.animationIntervalTicks = DEFAULT_ANIMATION_INTERVAL_TICKS;
                    }
                    XPRandomMod.LOGGER.info("Loaded config: animationIntervalTicks={}, customNameText={}",
                            loaded.animationIntervalTicks, loaded.customNameText);
                    return loaded;
                }
            } catch (IOException | JsonParseException exception) {
                XPRandomMod.LOGGER.warn("Failed to load xprandom.json, using defaults", exception);
            }
        } else {
            XPRandomMod.LOGGER.info("No xprandom.json found, using defaults");
        }
        return new XPRandomConfig();
    }

    public void save() {
        try {
            // Creates the config directory when it is absent, so the first save can succeed.
            // newBufferedWriter truncates any existing file.
            Files.createDirectories(PATH.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(this, writer);
            }
            XPRandomMod.LOGGER.info("Saved config to {}: animationIntervalTicks={}, customNameText={}",
                    PATH.toAbsolutePath(), animationIntervalTicks, customNameText);
        } catch (IOException exception) {
            // A failed save is only logged, and the in-memory values stay in effect for the rest
            // of the session.
            XPRandomMod.LOGGER.warn("Failed to save xprandom.json", exception);
        }
    }
}
