/*
 * Checks the particles thrown while mining through the game's interaction manager. Each hit or
 * break is measured by the particles it adds to the manager's list. The tests cover: star bursts
 * that grow as a pickaxe keeps hitting an ore; the plain dust thrown without a pickaxe, in OFF
 * mode, or on blocks that don't qualify; the particle budget per tick and its cut at low frame
 * rates; and how block light or a held torch warms the sparkle dust.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.particle.FineDustParticle;
import com.veltavel.particleore.particle.SparkleDustParticle;
import com.veltavel.particleore.particle.SparkleStarParticle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_703;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiningTest {
    /**
     * Game.reset puts the player at 0 64 0 facing north, so this ore is two blocks ahead and a hit
     * lands on its south face.
     */
    private static final class_2338 ORE = new class_2338(0, 64, -2);
    private class_310 client;
    private ParticleOreConfig config;

    @BeforeEach
    void start() throws Exception {
        client = Game.reset();
        config = ParticleOreConfig.get();
    }

    /** One hit on the ore's south face through the game's interaction manager; the particles it threw. */
    private List<class_703> hit() {
        // Only the particles added after this size are returned, so anything already in the list
        // is not counted.
        int before = client.field_1713.particles.size();
        client.interactionManager.method_2902(ORE, class_2350.field_11035);
        return List.copyOf(client.field_1713.particles.subList(before, client.field_1713.particles.size()));
    }

    /** A tick, then a diamond ore broken at once in the tick after it; the particles that threw. */
    private List<class_703> breakOre() throws Exception {
        // Clearing the list after placing the ore leaves only what the break adds.
        Game.run("tick", "block 0 64 -2 minecraft:diamond_ore");
        client.field_1713.particles.clear();
        client.interactionManager.method_2899(ORE);
        return List.copyOf(client.field_1713.particles);
    }

    private static long count(List<class_703> particles, Class<?> type) {
        return particles.stream().filter(type::isInstance).count();
    }

    @Test
    void hittingAnOreWithAPickaxeThrowsChipsAndGrowingStarBurstsThenTheBreakBurst() throws Exception {
        Game.run("hold main pickaxe", "block 0 64 -2 minecraft:diamond_ore");
        List<Long> stars = new ArrayList<>();
        List<class_703> chips = new ArrayList<>();
        List<class_703> last = List.of();
        // Twelve hits, one tick apart. The chips of every hit but the last are collected here, and
        // the last hit's list is checked separately.
        for (int i = 0; i < 12; i++) {
            if (i > 0) {
                chips.addAll(last.stream().filter(FineDustParticle.class::isInstance).toList());
                Game.run("tick");
            }
            last = hit();
            stars.add(count(last, SparkleStarParticle.class));
        }
        // Stars per hit: one for each of the first three hits, two for each of the next five, and
        // four for each of the next three. The twelfth hit breaks the ore and adds a burst of ten
        // stars on top of its four.
        assertEquals(List.of(1L, 1L, 1L, 2L, 2L, 2L, 2L, 2L, 4L, 4L, 4L, 4L + 10L), stars);
        assertTrue(client.field_1687.method_8320(ORE).method_26215());
        assertTrue(chips.size() > 0);
        // Every chip has the fixed colour red 0.7, green 0.7, blue 0.72.
        assertTrue(chips.stream().allMatch(chip -> chip.field_3861 == 0.7f && chip.field_3842 == 0.7f && chip.field_3859 == 0.72f));
        // The breaking hit throws twelve or thirteen fine dust and at least ten sparkle dust.
        assertTrue(List.of(12L, 13L).contains(count(last, FineDustParticle.class)));
        assertTrue(count(last, SparkleDustParticle.class) >= 10);
    }

    @Test
    void withoutAPickaxeInOffOrPreciousOnlyOnCoalAndOnStoneMiningThrowsLess() throws Exception {
        // No pickaxe is held here, so every hit must throw fine dust only.
        Game.run("block 0 64 -2 minecraft:diamond_ore");
        List<class_703> hits = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            hits.addAll(hit());
            Game.run("tick");
        }
        assertTrue(hits.size() > 0);
        assertEquals(hits.size(), count(hits, FineDustParticle.class));
        List<class_703> broken = breakOre();
        // Without a pickaxe, a broken diamond ore throws exactly sixteen particles, all of them
        // fine dust.
        assertEquals(16, broken.size());
        assertEquals(16, count(broken, FineDustParticle.class));

        Game.run("hold main pickaxe");
        // With mode OFF, mining adds nothing even with a pickaxe.
        config.mode = ParticleOreConfig.Mode.OFF;
        client.field_1713.particles.clear();
        Game.run("block 0 64 -2 minecraft:diamond_ore", "mine 0 64 -2 south");
        assertEquals(0, client.field_1713.particles.size());

        config.mode = ParticleOreConfig.Mode.PRECIOUS_ONLY;
        for (String block : List.of("minecraft:coal_ore", "minecraft:stone")) {
            // Coal is mined under PRECIOUS_ONLY and stone under ALL_ORES; each must give at least
            // twelve particles, all fine dust.
            config.mode = block.equals("minecraft:stone") ? ParticleOreConfig.Mode.ALL_ORES : config.mode;
            Game.run("block 0 64 -2 " + block, "mine 0 64 -2 south");
            assertTrue(Game.count(FineDustParticle.class) >= 12, block);
            assertEquals(Game.count(FineDustParticle.class), client.field_1713.particles.size(), block);
            client.field_1713.particles.clear();
        }
    }

    @Test
    void theTickBudgetCapsWhatABreakThrowsAndLowFpsCutsIt() throws Exception {
        Game.run("hold main pickaxe");
        // At 60 fps a budget of 40 lets the whole break through: 12 plus a burst of 20, so 32.
        config.maxParticlesPerTick = 40;
        assertEquals(12 + 20, breakOre().size());
        Game.run("fps 50");
        assertEquals(12, breakOre().size(), "40 x 0.75 = 30 leaves no room for the burst");

        config.maxParticlesPerTick = 25;
        config.density = ParticleOreConfig.Density.LOW;
        Game.run("fps 60");
        assertEquals(12, breakOre().size(), "25 x 0.5 = 12");
        Game.run("fps 30");
        assertEquals(0, breakOre().size(), "half of 12, but no less than 10");
        // With adaptive density off, the frame-rate cut no longer applies, and the LOW budget of
        // 12 comes back even at 30 fps.
        config.adaptiveDensity = false;
        assertEquals(12, breakOre().size());
    }

    @Test
    void blockLightOfSixOrMoreOrAHeldTorchWarmsTheColourAndReachesLightReactiveParticles() throws Exception {
        Game.run("hold main pickaxe");
        // Light 5 is under the threshold of 6 and gives no warmth; 6 gives (6 - 5) / 10 = 0.1, and
        // 15 gives 1.0.
        for (int light : new int[] {5, 6, 15}) {
            Game.run("light 0 64 -2 " + light);
            float warmth = light < 6 ? 0 : (light - 5) / 10.0f;
            for (class_703 dust : breakOre().stream().filter(SparkleDustParticle.class::isInstance).toList()) {
                // At light 15: red is 0.45 + 0.55 × 1.0 × 0.45 = 0.6975 and green is 0.98 + 0.02 ×
                // 1.0 × 0.35 = 0.987, while blue stays 1.0.
                assertEquals(0.45f + 0.55f * warmth * 0.45f, dust.field_3861, 1e-5);
                assertEquals(0.98f + 0.02f * warmth * 0.35f, dust.field_3842, 1e-5);
                assertEquals(1.0f, dust.field_3859);
                // The light each particle sampled is read from its private sampledBlockLight
                // field.
                assertEquals(light, Game.field(dust, "sampledBlockLight"));
            }
        }

        // With the block dark, a torch in the off hand must still give a sampled light of at least
        // 10 and a warmer red.
        Game.run("light 0 64 -2 0", "hold off torch");
        for (class_703 dust : breakOre().stream().filter(SparkleDustParticle.class::isInstance).toList()) {
            assertTrue((int) Game.field(dust, "sampledBlockLight") >= 10 && dust.field_3861 > 0.57f);
        }
        // Standing twelve blocks from the ore, the torch no longer counts, and the dust keeps its
        // base red of 0.45.
        Game.run("player 0 64 10");
        for (class_703 dust : breakOre().stream().filter(SparkleDustParticle.class::isInstance).toList()) {
            assertEquals(0, Game.field(dust, "sampledBlockLight"));
            assertEquals(0.45f, dust.field_3861);
        }
    }
}
