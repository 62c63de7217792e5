/*
 * Spawns each of the three particle types through the particle manager and steps it one tick at a
 * time up to field_3847. It checks that the sprite is the type's registry id, that the particle
 * moves along x, and that its field_3841 value ends below its peak. One more tick must then remove
 * it.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltavel.particleore.particle.ModParticles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_4003;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ParticlesTest {
    @Test
    void theThreeParticlesMoveFadeAndDieAtTheirAgeShowingTheSpriteOfTheirDefinition() throws Exception {
        class_310 client = Game.reset();
        for (class_2400 type : List.of(ModParticles.SPARKLE_STAR, ModParticles.SPARKLE_DUST, ModParticles.FINE_DUST)) {
            // Starting at x 0.5 with an x speed of 0.05, the particle must end above 0.55.
            class_4003 particle = (class_4003) client.field_1713.method_3056(type, 0.5, 70, 0.5, 0.05, 0.02, 0);
            assertEquals(class_7923.field_41180.method_10221(type).toString(), particle.sprite);

            List<Float> alphas = new ArrayList<>();
            for (int tick = 0; tick < particle.field_3847; tick++) {
                Game.run("tick");
                alphas.add(particle.field_3841);
            }
            // The particle is still in the list after exactly field_3847 ticks; only the next tick
            // removes it.
            assertTrue(client.field_1713.particles.contains(particle));
            assertTrue(particle.field_3874 > 0.55, "moves");
            assertTrue(alphas.get(alphas.size() - 1) < Collections.max(alphas), "fades out");

            Game.run("tick");
            assertFalse(client.field_1713.particles.contains(particle));
        }
    }
}
