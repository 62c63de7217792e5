/*
 * Defines a dust particle that replaces the inherited tick with its own. Each tick it ages, slows,
 * moves through method_3069, fades out linearly and grows slightly. While field_3845 is set,
 * vertical motion stops, horizontal motion brakes harder and the particle ages three ticks per
 * tick. Provider creates one instance per spawn request, using the sprite set it was built with.
 */
package com.veltavel.particleore.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class FineDustParticle extends class_4003 {

    private final class_4002 spriteSet;
    private final float baseQuadSize;

    protected FineDustParticle(class_638 level,
            double x, double y, double z,
            double vx, double vy, double vz,
            class_4002 spriteSet) {
        super(level, x, y, z, vx, vy, vz);
        this.spriteSet = spriteSet;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_3847 = 18 + this.field_3840.method_43048(15);
        this.baseQuadSize = 0.06F + this.field_3840.method_43057() * 0.05F;
        this.field_17867 = baseQuadSize;
        this.field_3862 = true;
        this.field_3844 = 0.04f;
        this.method_18142(spriteSet);
    }

    @Override
    public void method_3070() {
        // Copies field_3874, field_3854 and field_3871 into field_3858, field_3838 and field_3856
        // first, since this override never calls the inherited tick.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // The comparison uses the value before incrementing; with field_3847 = 20 and field_3866
        // counting up one per tick from 0, removal happens on the twenty-first call.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18142(spriteSet);

        if (this.field_3845) {
            this.field_3869 = 0.0;
            this.field_3852 *= 0.65;
            this.field_3850 *= 0.65;
            // Together with the ++ above, field_3866 advances by 3 per tick while field_3845 is
            // set. It can therefore pass field_3847 without equalling it, and progress can exceed
            // 1. The max(0, …) below keeps field_3841 from going negative in that case.
            this.field_3866 += 2;
        } else {
            this.field_3852 *= 0.88;
            this.field_3850 *= 0.88;
        }

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);

        float progress = (float) this.field_3866 / this.field_3847;
        this.field_3841 = Math.max(0f, (1.0f - progress) * 0.85f);

        // When field_3845 is set the scale is a fixed 1.2; otherwise it grows linearly with
        // progress, so progress 0.5 gives 1 + 0.5 × 0.35 = 1.175.
        float expand = this.field_3845 ? 1.2F : 1.0F + progress * 0.35F;
        this.field_17867 = baseQuadSize * expand;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Provider implements class_707<class_2400> {
        private final class_4002 spriteSet;

        public Provider(class_4002 spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                double x, double y, double z,
                double vx, double vy, double vz) {
            return new FineDustParticle(level, x, y, z, vx, vy, vz, spriteSet);
        }
    }
}
