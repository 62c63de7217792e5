/*
 * Writes ore effect JSON into a resource pack folder in the game directory, reloads, and then
 * checks the sparkle data, the particles spawned and the /oretest list. Each test deletes the pack
 * folder afterwards and reloads, so the registry goes back to its built-in entries before the next
 * test.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.data.OreSparkleRegistry;
import com.veltavel.particleore.data.OreSparkleRegistry.OreStyle;
import com.veltavel.particleore.data.OreSparkleRegistry.SparkleData;
import com.veltavel.particleore.particle.SparkleStarParticle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_703;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResourcePackTest {
    private static final Path PACKS = Path.of("resourcepacks");
    private class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = Game.reset();
        ParticleOreConfig.get().renderDistance = 4;
    }

    @AfterEach
    void removePacks() throws Exception {
        if (Files.exists(PACKS)) {
            try (Stream<Path> files = Files.walk(PACKS)) {
                // Reverse order deletes each file before the folder that holds it.
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        // Reload runs even when there was no folder, so the registry is rebuilt either way.
        Game.run("reload");
    }

    private static void effect(String name, String json) throws Exception {
        Path file = PACKS.resolve("test_pack/assets/mymod/ore_effects/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private List<class_703> near(int x, int z) {
        return client.field_1713.particles.stream()
                .filter(p -> Math.abs(p.field_3874 - x - 0.5) < 1.5 && Math.abs(p.field_3871 - z - 0.5) < 1.5).toList();
    }

    @Test
    void aPackEntryMakesItsBlocksSparkleInItsColourAndStyleUntilThePackIsRemoved() throws Exception {
        effect("gems", "{\"color\": \"#FF3355\", \"precious\": true, \"style\": \"emerald_sharp\","
                + " \"blocks\": [\"mymod:pack_gem\", \"minecraft:coal_ore\"]}");
        // The entry adds a new block and also overrides coal, which otherwise sparkles in its
        // built-in colour.
        Game.run("block 0 64 -2 mymod:pack_gem", "block 0 64 2 minecraft:coal_ore", "reload", "tick 300");
        for (int z : new int[] {-2, 2}) {
            assertFalse(near(0, z).isEmpty());
            for (class_703 p : near(0, z)) {
                // #FF3355 gives red 0xFF / 255 = 1.0, green 0x33 / 255 = 0.2 and blue 0x55 / 255 ≈
                // 0.333.
                assertTrue(p.field_3861 == 1.0f && p.field_3842 == 0.2f && p.field_3859 == 0x55 / 255f);
                if (p instanceof SparkleStarParticle) {
                    assertEquals(OreStyle.EMERALD_SHARP, Game.field(p, "oreStyle"));
                }
            }
        }
        assertTrue(Game.run("/oretest").contains(" mymod:pack_gem replace"));

        // Called directly to take the pack away mid-test; the AfterEach call later finds no folder
        // and only reloads.
        removePacks();
        client.field_1713.particles.clear();
        Game.run("tick 300");
        assertTrue(near(0, -2).isEmpty());
        // Once the override is gone, coal goes back to its built-in colour of 0.9, 0.92, 0.98.
        assertTrue(near(0, 2).stream().allMatch(p -> p.field_3861 == 0.9f && p.field_3842 == 0.92f && p.field_3859 == 0.98f));
        assertFalse(Game.run("/oretest").contains("mymod:pack_gem"));
    }

    @Test
    void malformedFilesAreSkippedUnknownIdsDroppedAndUnknownStylesFallBackToCommonSpark() throws Exception {
        // The colour is accepted without "#", the unknown style falls back to COMMON_SPARK, and
        // the two bad ids are dropped while iron ore stays.
        effect("good", "{\"color\": \"00FF00\", \"style\": \"twinkly\", \"blocks\": [\"minecraft:iron_ore\","
                + " \"mymod:no_such_block\", \"Not An Id!\"]}");
        // These three files are rejected (bad hex, no blocks, a top-level array), so gold and
        // lapis keep their built-in styles.
        effect("bad_colour", "{\"color\": \"#GG0000\", \"blocks\": [\"minecraft:gold_ore\"]}");
        effect("no_blocks", "{\"color\": \"#0000FF\"}");
        effect("not_an_object", "[\"minecraft:lapis_ore\"]");
        Game.run("reload");

        assertEquals(new SparkleData(0.0f, 1.0f, 0.0f, false, OreStyle.COMMON_SPARK),
                OreSparkleRegistry.getSparkleData(class_2246.field_10212.method_9564()));
        assertEquals(OreStyle.GOLD_GLITTER, OreSparkleRegistry.getSparkleData(class_2246.field_10571.method_9564()).style());
        assertEquals(OreStyle.LAPIS_SWIRL, OreSparkleRegistry.getSparkleData(class_2246.field_10090.method_9564()).style());
        assertFalse(Game.run("/oretest").contains("no_such_block"));
    }
}
