/*
 * Defines a spinning star particle whose motion, color and twinkle depend on an
 * OreSparkleRegistry.OreStyle set after construction through setOreStyle. Its size and brightness
 * also follow a block-light level supplied through tc$setBlockLight. Its own tick saves the
 * previous position, ages and possibly removes the particle, refreshes the sprite, spins, applies
 * style physics and moves, recolors for three of the styles, and then sets size and field_3841.
 * The final values come from a sine envelope, a twinkle factor and the light factor. Colors passed
 * to method_3084 are kept as a base, so the recoloring styles can shift around them.
 */
package com.veltavel.particleore.particle;

import com.veltavel.particleore.data.OreSparkleRegistry;

import net.minecraft.class_2400;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class SparkleStarParticle extends class_4003 implements LightReactiveParticle {

    private final class_4002 spriteSet;
    private final float baseQuadSize;
    private final float angularVelocity;
    private final float phase;
    private final float twinkleFreq;

    /**
     * Defaults to COMMON_SPARK. Any style not named in the branches below falls through to the
     * default physics and twinkle.
     */
    private OreSparkleRegistry.OreStyle oreStyle = OreSparkleRegistry.OreStyle.COMMON_SPARK;

    private int sampledBlockLight;
    private float bloomStrength = 1.0F;

    /**
     * The base color starts white and is replaced on each method_3084 call. DIAMOND_CRYSTAL and
     * COPPER_OXIDE derive every tick's color from it.
     */
    private float baseR = 1.0F;
    private float baseG = 1.0F;
    private float baseB = 1.0F;

    protected SparkleStarParticle(class_638 level,
            double x, double y, double z,
            double vx, double vy, double vz,
            class_4002 spriteSet) {
        super(level, x, y, z, vx, vy, vz);
        this.spriteSet = spriteSet;
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_3847 = 12 + this.field_3840.method_43048(15);

        // A roll below 0.28 picks the large tier, 0.24 plus a scaled 0.14. A roll below 0.75 picks
        // the medium tier, 0.15 plus a scaled 0.07. Any other roll picks the small tier, 0.08 plus
        // a scaled 0.04.
        float sizeRoll = this.field_3840.method_43057();
        if (sizeRoll < 0.28f) {
            this.baseQuadSize = 0.24F + this.field_3840.method_43057() * 0.14F;
        } else if (sizeRoll < 0.75f) {
            this.baseQuadSize = 0.15F + this.field_3840.method_43057() * 0.07F;
        } else {
            this.baseQuadSize = 0.08F + this.field_3840.method_43057() * 0.04F;
        }

        // The size starts at 0, and the first tick sets it from baseQuadSize, the envelope, the
        // twinkle and the light factor.
        this.field_17867 = 0f;
        this.field_3862 = false;

        this.phase = this.field_3840.method_43057() * (float) Math.PI * 2;
        // twinkleFreq is read only by the fallback branch of calculateTwinkle; every other style
        // uses a fixed rate.
        this.twinkleFreq = 0.9f + this.field_3840.method_43057() * 0.8f;

        this.field_3839 = this.field_3840.method_43057() * (float) Math.PI * 2;
        this.field_3857 = this.field_3839;
        // Subtracting 0.5 before scaling centers the spin step on zero, so stars turn in either
        // direction.
        this.angularVelocity = (this.field_3840.method_43057() - 0.5f) * 0.08f;

        this.method_18142(spriteSet);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void method_3084(float r, float g, float b) {
        this.baseR = r;
        this.baseG = g;
        this.baseB = b;
        super.method_3084(r, g, b);
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // As in the other self-ticking particles, the age is compared before it is incremented.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18142(spriteSet);

        this.field_3857 = this.field_3839;
        this.field_3839 += this.angularVelocity;

        // Physics runs before recoloring and sizing and also makes the single method_3069 move for
        // this tick.
        applyStylePhysics();

        // Only three styles recolor; the others keep whatever method_3084 last set.
        // DIAMOND_CRYSTAL moves red and green with the wave and blue against it, in the ratio 0.6
        // : 0.2 : −0.35, and each channel is passed through method_15363 with bounds 0 and 1.
        if (oreStyle == OreSparkleRegistry.OreStyle.DIAMOND_CRYSTAL) {
            float shift = class_3532.method_15374(this.field_3866 * 0.28f + phase) * 0.14f;
            this.field_3861 = class_3532.method_15363(baseR + shift * 0.6f, 0.0f, 1.0f);
            this.field_3842 = class_3532.method_15363(baseG + shift * 0.2f, 0.0f, 1.0f);
            this.field_3859 = class_3532.method_15363(baseB - shift * 0.35f, 0.0f, 1.0f);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.COPPER_OXIDE) {
            // Math.max floors the wave at 0, so for the part of each cycle where method_15374 is
            // negative, the first argument to method_16439 is 0. Otherwise that argument is 0.4
            // times the wave.
            float patina = Math.max(0.0f, class_3532.method_15374(this.field_3866 * 0.32f + phase));
            this.field_3861 = class_3532.method_16439(patina * 0.4f, baseR, 0.42f);
            this.field_3842 = class_3532.method_16439(patina * 0.4f, baseG, 0.90f);
            this.field_3859 = class_3532.method_16439(patina * 0.4f, baseB, 0.72f);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.AMETHYST_RESONANCE) {
            // AMETHYST_RESONANCE builds every channel from fixed pairs of values chosen by cycle,
            // so the base color from method_3084 has no effect on its color.
            float cycle = (class_3532.method_15374(this.field_3866 * 0.24f + phase) + 1.0f) * 0.5f;
            this.field_3861 = class_3532.method_16439(cycle, 0.82f, 0.98f);
            this.field_3842 = class_3532.method_16439(cycle, 0.46f, 0.68f);
            this.field_3859 = class_3532.method_16439(cycle, 1.0f, 0.94f);
        }

        float progress = (float) this.field_3866 / this.field_3847;
        float envelope = (float) Math.sin(progress * Math.PI);

        float twinkle = calculateTwinkle();

        // lightFactor is 0.48 in darkness and 1.0 at light 15 with bloomStrength 1. Example: at
        // mid-life with twinkle 1.45, light 15 gives a size of 1.45 × baseQuadSize and field_3841
        // = min(1, 1.75) = 1. In darkness, field_3841 is still min(1, 1.23) = 1, so light mainly
        // changes the size.
        float lightFactor = 0.48F + (sampledBlockLight / 15.0F) * 0.52F * bloomStrength;
        this.field_17867 = baseQuadSize * envelope * twinkle * lightFactor;
        this.field_3841 = Math.min(1.0f, envelope * (0.75f + lightFactor));
    }

    /**
     * Each branch damps velocity and adds a style-specific drift, and one method_3069 call at the
     * end moves the particle. Styles not listed, including COMMON_SPARK, use the final branch's
     * slight upward wobble.
     */
    private void applyStylePhysics() {
        // Where a branch has vy = k·vy + c, vy approaches c/(1 − k). That gives DEBRIS_HEAVY about
        // −0.033, GOLD_GLITTER about −0.028, LAPIS_SWIRL 0.0125, AMETHYST_RESONANCE about 0.044,
        // COPPER_OXIDE 0.025, QUARTZ_RADIANT about 0.0067 and the default about 0.021.
        // LAPIS_SWIRL's 0.008 sideways term is the largest of any branch.
        if (oreStyle == OreSparkleRegistry.OreStyle.LAPIS_SWIRL) {
            double angle = this.field_3866 * 0.25 + phase;
            this.field_3852 = this.field_3852 * 0.88 - Math.sin(angle) * 0.008;
            this.field_3869 = this.field_3869 * 0.92 + 0.001;
            this.field_3850 = this.field_3850 * 0.88 + Math.cos(angle) * 0.008;
        } else if (oreStyle == OreSparkleRegistry.OreStyle.DEBRIS_HEAVY) {
            this.field_3852 *= 0.86;
            this.field_3869 = this.field_3869 * 0.88 - 0.004;
            this.field_3850 *= 0.86;
        } else if (oreStyle == OreSparkleRegistry.OreStyle.GOLD_GLITTER) {
            float sway = class_3532.method_15374(this.field_3866 * 0.28f + phase) * 0.0018F;
            this.field_3852 = this.field_3852 * 0.91 + sway;
            this.field_3869 = this.field_3869 * 0.91 - 0.0025;
            this.field_3850 = this.field_3850 * 0.91 + class_3532.method_15362(this.field_3866 * 0.28f + phase) * 0.0018F;
        } else if (oreStyle == OreSparkleRegistry.OreStyle.AMETHYST_RESONANCE) {
            float wave = class_3532.method_15374(this.field_3866 * 0.18f + phase);
            this.field_3852 = this.field_3852 * 0.90 + wave * 0.0012;
            this.field_3869 = this.field_3869 * 0.92 + 0.0035;
            this.field_3850 = this.field_3850 * 0.90 + class_3532.method_15362(this.field_3866 * 0.18f + phase) * 0.0012;
        } else if (oreStyle == OreSparkleRegistry.OreStyle.COPPER_OXIDE) {
            this.field_3852 *= 0.92;
            this.field_3869 = this.field_3869 * 0.94 + 0.0015;
            this.field_3850 *= 0.92;
        } else if (oreStyle == OreSparkleRegistry.OreStyle.QUARTZ_RADIANT) {
            this.field_3852 *= 0.88;
            this.field_3869 = this.field_3869 * 0.88 + 0.0008;
            this.field_3850 *= 0.88;
        } else {
            float wave = class_3532.method_15374(this.field_3866 * 0.22f + phase);
            float waveCos = class_3532.method_15362(this.field_3866 * 0.22f + phase);
            this.field_3852 = this.field_3852 * 0.93 + wave * 0.0008;
            this.field_3869 = this.field_3869 * 0.93 + 0.0015;
            this.field_3850 = this.field_3850 * 0.93 + waveCos * 0.0008;
        }

        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
    }

    /**
     * Returns the size multiplier. In the wave branches, the amplitudes are 0.65 for
     * REDSTONE_PULSE, 0.5 for AMETHYST_RESONANCE, 0.35 for COPPER_OXIDE, 0.55 for QUARTZ_RADIANT
     * and 0.45 for the fallback, each scaling a wave of field_3866.
     */
    private float calculateTwinkle() {
        if (oreStyle == OreSparkleRegistry.OreStyle.REDSTONE_PULSE) {
            return 1.0f + 0.65f * class_3532.method_15374(this.field_3866 * 3.0f + phase);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.GOLD_GLITTER) {
            // GOLD_GLITTER multiplies two waves and uses no phase, so gold stars of the same age
            // twinkle in step.
            return 1.0f + 0.38f * class_3532.method_15374(this.field_3866 * 1.6f)
                    * class_3532.method_15362(this.field_3866 * 0.8f);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.AMETHYST_RESONANCE) {
            return 1.0f + 0.5f * class_3532.method_15374(this.field_3866 * 2.2f + phase);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.COPPER_OXIDE) {
            return 1.0f + 0.35f * class_3532.method_15374(this.field_3866 * 2.8f + phase);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.QUARTZ_RADIANT) {
            return 1.0f + 0.55f * class_3532.method_15374(this.field_3866 * 3.5f + phase);
        } else if (oreStyle == OreSparkleRegistry.OreStyle.EMERALD_SHARP) {
            // EMERALD_SHARP uses no wave. The factor is 1.7 while progress is strictly between 0.4
            // and 0.65 and 1.15 otherwise; with field_3847 = 20, that means field_3866 values 9
            // through 12.
            float progress = this.field_3866 / (float) this.field_3847;
            return 1.0f + (progress > 0.4f && progress < 0.65f ? 0.7f : 0.15f);
        }
        return 1.0f + 0.45f * class_3532.method_15374(this.field_3866 * this.twinkleFreq + this.phase);
    }

    /**
     * Until this is called the star uses COMMON_SPARK. A call made mid-life takes effect on the
     * next tick.
     */
    public void setOreStyle(OreSparkleRegistry.OreStyle style) {
        this.oreStyle = style;
    }

    @Override
    public void tc$setBlockLight(int blockLight, float bloomStrength) {
        // Light is passed through method_15340 with bounds 0 and 15. bloomStrength is stored as
        // given and scales only the light-dependent part of lightFactor.
        this.sampledBlockLight = class_3532.method_15340(blockLight, 0, 15);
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
     * Provider calls neither setOreStyle nor tc$setBlockLight, so a star built only through it
     * keeps COMMON_SPARK and light 0.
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
            return new SparkleStarParticle(level, x, y, z, vx, vy, vz, spriteSet);
        }
    }
}
