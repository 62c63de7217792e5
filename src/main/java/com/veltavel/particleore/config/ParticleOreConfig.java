/*
 * Holds the client settings as public fields in one lazily created static instance, stored as
 * pretty-printed JSON in the Fabric config directory. Load parses and clamps the file, uses
 * defaults when parsing fails, and writes a fresh default file when none exists. Get triggers load
 * on first use. Save and cycleMode write the current instance back, and save silently ignores
 * write errors.
 */
package com.veltavel.particleore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ParticleOreConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("tc_particle_ore.json").toFile();

    public enum Mode {
        ALL_ORES,
        PRECIOUS_ONLY,
        OFF
    }

    public enum Density {
        /**
         * The multiplier scales maxParticlesPerTick in the budget manager; ULTRA with the default
         * 75 gives 75 * 2.2 = 165.
         */
        LOW(0.5f),
        MEDIUM(1.0f),
        HIGH(1.5f),
        ULTRA(2.2f);

        private final float multiplier;
        Density(float multiplier) { this.multiplier = multiplier; }
        public float getMultiplier() { return multiplier; }
    }

    public Mode mode = Mode.ALL_ORES;
    public Density density = Density.MEDIUM;
    public boolean enableDust = true;
    public boolean enableProximityAura = true;
    public boolean enableModdedOres = true;
    public boolean adaptiveDensity = true;
    public boolean photoMode = false;
    public int renderDistance = 24;
    public float bloomStrength = 1.0f;
    public int maxParticlesPerTick = 75;

    private static ParticleOreConfig instance;

    public static ParticleOreConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                instance = GSON.fromJson(reader, ParticleOreConfig.class);
                // Gson returns null for an empty file, so defaults are used in that case.
                if (instance == null) instance = new ParticleOreConfig();
                instance.validate();
            } catch (IOException | RuntimeException e) {
                // Defaults are used on a read or parse failure but are not saved, so the
                // unreadable file is left as it was.
                instance = new ParticleOreConfig();
            }
        } else {
            instance = new ParticleOreConfig();
            save();
        }
    }

    public static void save() {
        if (instance == null) instance = new ParticleOreConfig();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Cycles ALL_ORES, then PRECIOUS_ONLY, then OFF, then back to ALL_ORES, and saves after every
     * step.
     */
    public void cycleMode() {
        if (mode == Mode.ALL_ORES) {
            mode = Mode.PRECIOUS_ONLY;
        } else if (mode == Mode.PRECIOUS_ONLY) {
            mode = Mode.OFF;
        } else {
            mode = Mode.ALL_ORES;
        }
        save();
    }

    public void validate() {
        // Clamps into fixed ranges, so a renderDistance of 40 becomes 24 and a value of 2 becomes
        // 4.
        renderDistance = Math.max(4, Math.min(24, renderDistance));
        bloomStrength = Math.max(0.25f, Math.min(1.50f, bloomStrength));
        maxParticlesPerTick = Math.max(10, Math.min(250, maxParticlesPerTick));
        // Null enums can come from JSON that sets them to null; replacing them keeps switch
        // statements and getMultiplier calls from failing.
        if (mode == null) mode = Mode.ALL_ORES;
        if (density == null) density = Density.MEDIUM;
    }
}
