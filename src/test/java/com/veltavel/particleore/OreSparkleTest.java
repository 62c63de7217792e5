/*
 * Watches what ticks spawn around ores when no one is mining. spawnedOver records every particle
 * whose field_3866 is still 0 after a tick, so each one is caught once, in the tick that made it,
 * with its position, vertical speed and colour. The tests check three things. Only exposed ores
 * sparkle, and they do so in their colour and style. Mode OFF, a paused game, and PRECIOUS_ONLY on
 * common ores each stop the sparkle. Modded ores are picked up by name or tag.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.data.OreSparkleRegistry.OreStyle;
import com.veltavel.particleore.particle.SparkleStarParticle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_703;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OreSparkleTest {
    private class_310 client;
    private ParticleOreConfig config;

    /** A particle as it stood when a tick spawned it. */
    private record Spawned(class_703 particle, double x, double y, double z, double velocityY, float red, float green, float blue) {
        /**
         * True when the position lies within one block of the block's centre on every axis, so a
         * particle just outside a face still counts.
         */
        boolean near(int x, int y, int z) {
            return Math.abs(this.x - x - 0.5) < 1 && Math.abs(this.y - y - 0.5) < 1 && Math.abs(this.z - z - 0.5) < 1;
        }

        boolean colour(float red, float green, float blue) {
            // Exact float equality: the colour must be the same constant, not just a close value.
            return this.red == red && this.green == green && this.blue == blue;
        }
    }

    @BeforeEach
    void start() throws Exception {
        client = Game.reset();
        config = ParticleOreConfig.get();
        // Scan distance 4 is the lowest value ConfigFileTest allows; every block the tests place
        // is within 4 blocks of the player at 0 64 0.
        config.renderDistance = 4;
    }

    private List<Spawned> spawnedOver(int ticks) throws Exception {
        List<Spawned> spawned = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            Game.run("tick");
            for (class_703 p : client.field_1713.particles) {
                if (p.field_3866 == 0) {
                    spawned.add(new Spawned(p, p.field_3874, p.field_3854, p.field_3871, p.field_3869, p.field_3861, p.field_3842, p.field_3859));
                }
            }
        }
        return spawned;
    }

    @Test
    void ticksSparkleAnOreInItsColourAndStyleOnItsExposedFaceAndItKeepsSheddingDust() throws Exception {
        // Only the top of this diamond ore is open.
        Game.run("block 0 64 -2 minecraft:diamond_ore", "block 0 63 -2 minecraft:stone", "block 0 64 -3 minecraft:stone",
                "block 0 64 -1 minecraft:stone", "block 1 64 -2 minecraft:stone", "block -1 64 -2 minecraft:stone");
        // The counts checked below are lower bounds over 400 ticks.
        List<Spawned> spawned = spawnedOver(400);

        List<Spawned> stars = spawned.stream().filter(s -> s.particle() instanceof SparkleStarParticle).toList();
        assertTrue(stars.size() > 0);
        for (Spawned star : stars) {
            assertTrue(star.colour(0.45f, 0.98f, 1.0f));
            assertEquals(OreStyle.DIAMOND_CRYSTAL, Game.field(star.particle(), "oreStyle"));
        }
        // Stone covers the ore on four sides and below, so every particle must be above y 64.6,
        // over the top face.
        assertTrue(spawned.stream().allMatch(s -> s.near(0, 64, -2) && s.y() > 64.6), "all on the top face");
        // Aura dust is told apart from falling dust by its vertical speed: it is not a star and
        // does not sink faster than 0.005.
        assertTrue(spawned.stream().anyMatch(s -> !stars.contains(s) && s.velocityY() > -0.005), "aura dust");
        // Falling dust sinks faster than 0.01; more than 40 of these are required.
        assertTrue(spawned.stream().filter(s -> s.velocityY() < -0.01).count() > 40, "falling dust from the tracked ore");

        // Opens the settings, clicks button 2 to turn dust off, then clicks Done to save.
        Game.run("key O", "tick", "click 2", "click 10");
        assertTrue(spawnedOver(300).stream().noneMatch(s -> s.velocityY() < -0.01), "no falling dust with dust off");
    }

    @Test
    void buriedOresOffPausedAndPreciousOnlyOnCommonOresGiveNothing() throws Exception {
        // The diamond ore is closed on all six sides, so nothing may spawn.
        Game.run("block 0 64 -3 minecraft:diamond_ore", "block 0 63 -3 minecraft:stone", "block 0 65 -3 minecraft:stone",
                "block 0 64 -4 minecraft:stone", "block 0 64 -2 minecraft:stone", "block 1 64 -3 minecraft:stone",
                "block -1 64 -3 minecraft:stone");
        assertEquals(0, spawnedOver(300).size());

        // With the top open the ore could sparkle, so OFF and pause are each tested alone.
        Game.run("block 0 65 -3 minecraft:air");
        config.mode = ParticleOreConfig.Mode.OFF;
        assertEquals(0, spawnedOver(300).size());
        config.mode = ParticleOreConfig.Mode.ALL_ORES;
        client.paused = true;
        assertEquals(0, spawnedOver(300).size());
        client.paused = false;

        // Common ores tracked while all ores sparkle stop once the mode is switched to precious only.
        Game.run("block 0 64 -3 minecraft:coal_ore", "block 2 64 -2 minecraft:iron_ore", "block -2 64 -2 minecraft:copper_ore",
                "block 0 64 2 minecraft:nether_quartz_ore");
        // These common ores sparkle, and are tracked, while ALL_ORES is on; the H press then
        // switches to PRECIOUS_ONLY.
        assertTrue(spawnedOver(300).size() > 0);
        Game.run("key H", "tick");
        assertEquals(0, spawnedOver(300).size());
        // Swapping the coal for diamond shows that a precious ore still sparkles under
        // PRECIOUS_ONLY.
        Game.run("block 0 64 -3 minecraft:diamond_ore");
        assertTrue(spawnedOver(300).size() > 0);
    }

    @Test
    void moddedOresSparkleInTheColourTheirNameSuggestsWhileModdedOresIsOn() throws Exception {
        // A "block" action may name a tag after the id: glimmer is an ore only through its c:ores
        // tag, and spore_blossom shows that a name containing "ore" is not enough.
        Game.run("block 0 64 -2 mymod:ruby_ore", "block 2 64 2 mymod:glimmer c:ores", "block -3 64 2 minecraft:spore_blossom");
        List<Spawned> spawned = spawnedOver(400);
        assertTrue(spawned.stream().noneMatch(s -> s.near(-3, 64, 2)), "a spore blossom is no ore");
        assertTrue(spawned.stream().anyMatch(s -> s.near(0, 64, -2)));
        assertTrue(spawned.stream().anyMatch(s -> s.near(2, 64, 2)));
        // ruby_ore must be red 1.0, 0.2, 0.35, and glimmer, whose name has no colour word, must be
        // 0.95, 0.95, 1.0.
        assertTrue(spawned.stream().filter(s -> s.near(0, 64, -2)).allMatch(s -> s.colour(1.0f, 0.2f, 0.35f)));
        assertTrue(spawned.stream().filter(s -> s.near(2, 64, 2)).allMatch(s -> s.colour(0.95f, 0.95f, 1.0f)));

        // New modded ids are placed after the switch, and none of them may spawn anything.
        config.enableModdedOres = false;
        Game.run("block 0 64 -2 mymod:sapphire_ore", "block 2 64 2 mymod:glitter c:ores");
        assertEquals(0, spawnedOver(300).size());
    }
}
