/*
 * Writes hand-made JSON to the config path, reloads it with ParticleOreConfig.load and checks the
 * values that result. Numbers out of range are pulled back to their bounds. Empty, cut-off or
 * non-object text gives the defaults. Enum names that are not known fall back one field at a time,
 * and valid fields in the same file still load. Game.reset runs before each test and puts the
 * default config back.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.veltavel.particleore.config.ParticleOreConfig;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private static final Gson GSON = new Gson();

    @BeforeEach
    void start() throws Exception {
        Game.reset();
    }

    /**
     * The text is written before load runs, so each call reads exactly the file given here.
     */
    private static ParticleOreConfig loaded(String file) throws Exception {
        Files.writeString(Game.CONFIG, file);
        ParticleOreConfig.load();
        return ParticleOreConfig.get();
    }

    @Test
    void handEditedValuesOutOfRangeAreClampedOnLoad() throws Exception {
        // From the asserted values, the bounds are 4 to 24 for renderDistance, 0.25 to 1.5 for
        // bloomStrength and 10 to 250 for maxParticlesPerTick; every value in both files is past
        // one end.
        ParticleOreConfig high = loaded("{\"renderDistance\": 100, \"bloomStrength\": 3.0, \"maxParticlesPerTick\": 500}");
        assertEquals(24, high.renderDistance);
        assertEquals(1.5f, high.bloomStrength);
        assertEquals(250, high.maxParticlesPerTick);

        ParticleOreConfig low = loaded("{\"renderDistance\": 1, \"bloomStrength\": 0.0, \"maxParticlesPerTick\": 0}");
        assertEquals(4, low.renderDistance);
        assertEquals(0.25f, low.bloomStrength);
        assertEquals(10, low.maxParticlesPerTick);
    }

    @Test
    void emptyOrMalformedFilesGiveTheDefaultsAndUnknownEnumNamesTheirDefault() throws Exception {
        String defaults = GSON.toJson(new ParticleOreConfig());
        ParticleOreConfig validated = new ParticleOreConfig();
        validated.validate();
        // The empty file is compared with the defaults after validate, while the broken files are
        // compared with the raw defaults.
        assertEquals(GSON.toJson(validated), GSON.toJson(loaded("")));
        assertEquals(defaults, GSON.toJson(loaded("{\"mode\": \"OFF\", ")));
        assertEquals(defaults, GSON.toJson(loaded("[1, 2]")));

        ParticleOreConfig unknown = loaded("{\"mode\": \"SOMETIMES\", \"density\": \"HUGE\", \"photoMode\": true}");
        assertEquals(ParticleOreConfig.Mode.ALL_ORES, unknown.mode);
        assertEquals(ParticleOreConfig.Density.MEDIUM, unknown.density);
        assertEquals(true, unknown.photoMode);
    }
}
