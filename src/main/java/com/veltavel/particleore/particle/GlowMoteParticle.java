/*
 * Defines a glowing particle that keeps its spawn velocity, gets a small sideways nudge each tick
 * from its own random phase, sinks at a capped speed, and swells then shrinks with a sine
 * envelope. The inherited tick runs first, and the rest of the update is skipped once field_3843
 * is set. Provider builds one instance per spawn, using the sprite set it was built with.
 */
package com.veltavel.particleore.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class GlowMoteParticle extends class_4003 {

    private final class_4002 sprites;
    private final float baseSize;
    private final float phase;

    protected GlowMoteParticle(class_638 level, double x, double y, double z,
            double vx, double vy, double vz,
            class_4002 sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_3847 = 14 + this.field_3840.method_43048(10);
        this.baseSize = 0.09f + this.field_3840.method_43057() * 0.05f;
        // The random phase keeps motes spawned on the same tick from being nudged identically.
        this.phase = this.field_3840.method_43057() * (float) Math.PI * 2;
        this.field_3862 = false;
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        if (this.field_3843)
            return;

        this.method_18142(sprites);

        // The x and z nudges are method_15374 and method_15362 of the same angle, field_3866 ×
        // 0.35 + phase, scaled by 0.0015. They are added after the old velocity keeps 90%.
        this.field_3852 = this.field_3852 * 0.9 + class_3532.method_15374(this.field_3866 * 0.35f + this.phase) * 0.0015f;
        // Vertical speed drops by 0.0018 per tick but never below −0.035. Starting from 0, it
        // reaches that floor after 20 ticks and then stays there.
        this.field_3869 = Math.max(-0.035, this.field_3869 - 0.0018);
        this.field_3850 = this.field_3850 * 0.9 + class_3532.method_15362(this.field_3866 * 0.35f + this.phase) * 0.0015f;

        // field_3841 reaches 1 once fade is 0.5, which is the middle two thirds of life. The size
        // keeps following fade the whole time.
        float t = this.field_3866 / (float) this.field_3847;
        float fade = (float) Math.sin(t * Math.PI);
        this.field_17867 = this.baseSize * fade;
        this.field_3841 = Math.min(1.0f, fade * 2.0f);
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
            return new GlowMoteParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
