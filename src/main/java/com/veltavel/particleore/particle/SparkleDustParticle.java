/*
 * Defines a sparkle particle that runs its own tick and drifts with light damping and a slight
 * downward pull. Its brightness and size scale with a block-light level supplied from outside
 * through tc$setBlockLight. Until that method is called, the light level is 0 and bloomStrength is
 * 1, so the particle stays at the dim end of its range. Provider creates one instance per spawn,
 * using the sprite set it was built with.
 */
package com.veltavel.particleore.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class SparkleDustParticle extends class_4003 implements LightReactiveParticle {

    private final class_4002 spriteSet;
    private final float baseQuadSize;

    /**
     * Held within 0..15 by tc$setBlockLight, and 0 until that method is first called.
     */
    private int sampledBlockLight;
    private float bloomStrength = 1.0F;

    protected SparkleDustParticle(class_638 level,
            double x, double y, double z,
            double vx, double vy, double vz,
            class_4002 spriteSet) {
        super(level, x, y, z, vx, vy, vz);
        this.spriteSet = spriteSet;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_3847 = 12 + this.field_3840.method_43048(14);
        this.baseQuadSize = 0.065F + this.field_3840.method_43057() * 0.045F;
        this.field_17867 = baseQuadSize;
        this.field_3862 = false;
        this.method_18142(spriteSet);
    }

    @Override
    public void method_3070() {
        // The previous coordinates are copied first because the inherited tick is never called.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18142(spriteSet);

        this.field_3852 *= 0.92;
        // Velocity keeps 92% each tick, and vy also loses 0.001, so a particle that starts at rest
        // slowly begins to fall.
        this.field_3869 = this.field_3869 * 0.92 - 0.001;
        this.field_3850 *= 0.92;

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);

        float progress = (float) this.field_3866 / this.field_3847;
        // lightFactor is 0.45 in darkness and 1.0 at light 15 with bloomStrength 1. For example,
        // light 9 gives 0.45 + 0.6 × 0.55 = 0.78. A bloomStrength above 1 can push it past 1; the
        // min below caps field_3841 in that case, but the size is not capped.
        float lightFactor = 0.45F + (sampledBlockLight / 15.0F) * 0.55F * bloomStrength;
        float envelope = (float) Math.sin(progress * Math.PI);
        this.field_3841 = Math.min(1.0f, envelope * 1.25F * lightFactor);
        // The envelope term never falls below 0.55. At progress 0 with lightFactor 0.45, the size
        // is 0.55 × (0.75 + 0.1125) ≈ 0.474 of baseQuadSize.
        this.field_17867 = baseQuadSize * (0.55F + 0.45F * envelope) * (0.75F + lightFactor * 0.25F);
    }

    @Override
    public void tc$setBlockLight(int blockLight, float bloomStrength) {
        // Out-of-range light is clamped, so 20 becomes 15 and −3 becomes 0; bloomStrength is
        // stored as given.
        this.sampledBlockLight = Math.max(0, Math.min(15, blockLight));
        this.bloomStrength = bloomStrength;
    }

    @Override
    public int method_3068(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    /**
     * Provider does not call tc$setBlockLight, so a particle built only through it keeps light 0.
     */
    public static class Provider implements class_707<class_2400> {
        private final class_4002 spriteSet;

        public Provider(class_4002 spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                double x, double y, double z,
                double vx, double vy, double vz) {
            return new SparkleDustParticle(level, x, y, z, vx, vy, vz, spriteSet);
        }
    }
}
