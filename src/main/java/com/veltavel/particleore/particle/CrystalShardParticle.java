/*
 * Defines a particle that keeps its spawn velocity, spins at a fixed rate, slows each tick while
 * sinking slightly, and swells then shrinks along a sine curve over its life. The inherited tick
 * runs first, and the rest of the update is skipped once field_3843 is set. Provider builds one
 * instance per call and hands it the sprite set it was built with, so each tick can refresh the
 * sprite through method_18142.
 */
package com.veltavel.particleore.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class CrystalShardParticle extends class_4003 {

    private final class_4002 sprites;
    private final float baseSize;

    protected CrystalShardParticle(class_638 level, double x, double y, double z,
            double vx, double vy, double vz,
            class_4002 sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        // field_3847 is 9 plus the method_43048(8) roll; a roll of 3 gives 12.
        this.field_3847 = 9 + this.field_3840.method_43048(8);
        this.baseSize = 0.10f + this.field_3840.method_43057() * 0.07f;
        this.field_3839 = this.field_3840.method_43057() * (float) Math.PI * 2;
        this.field_3857 = this.field_3839;
        this.field_3862 = false;
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // When field_3843 is set after the inherited tick, no sprite, velocity, spin or fade
        // update is applied.
        if (this.field_3843)
            return;

        this.method_18142(sprites);

        this.field_3852 *= 0.88;
        // Velocity keeps 88% each tick, and vy also loses 0.006; for example, vy 0.05 becomes 0.05
        // × 0.88 − 0.006 = 0.038.
        this.field_3869 = this.field_3869 * 0.88 - 0.006;
        this.field_3850 *= 0.88;

        // The old angle is saved before the 0.12 step is added, so field_3857 always holds the
        // previous tick's angle.
        this.field_3857 = this.field_3839;
        this.field_3839 += 0.12f;

        // With field_3847 = 12 and field_3866 = 6, fade is 1, the size equals baseSize and
        // field_3841 is min(1, 1.8) = 1. At field_3866 = 2, fade is 0.5 and field_3841 is 0.9.
        float t = this.field_3866 / (float) this.field_3847;
        float fade = (float) Math.sin(t * Math.PI);
        this.field_17867 = this.baseSize * fade;
        this.field_3841 = Math.min(1.0f, fade * 1.8f);
    }

    @Override
    public int method_3068(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                double x, double y, double z,
                double vx, double vy, double vz) {
            return new CrystalShardParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
