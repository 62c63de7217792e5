/*
 * Turns block-break and mid-dig events into two tiers of client particles: colored dust for any
 * block with registry dust data, and sparkle stars for blocks with sparkle data broken with a
 * harvesting tool. Each entry point reads the config, derives canHarvest from the player's held
 * item, and looks both data records up in OreSparkleRegistry. Every spawn helper first asks
 * ParticleBudgetManager for its particle count (keyed by level.method_8510()) and spawns nothing
 * if refused. Dust is tinted directly, while sparkle particles are tinted through
 * TorchLightSampler.applyLightReaction.
 */
package com.veltavel.particleore.handler;

import com.veltavel.particleore.budget.ParticleBudgetManager;
import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.data.OreSparkleRegistry;
import com.veltavel.particleore.light.TorchLightSampler;
import com.veltavel.particleore.particle.ModParticles;
import com.veltavel.particleore.particle.SparkleStarParticle;

import net.minecraft.class_1810;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

/**
 * Block break particle handler with two-tier system:
 *
 * TIER 1 — Fine dust  (all tool states):
 *   Every supported mineral block emits tiny matching-color dust motes on break.
 *   Correct-tool breaks emit fewer motes; wrong/no-tool emits more.
 *
 * TIER 2 — Sparkle star burst (correct tool only):
 *   A burst of star particles bounces out from the ore block.
 */
public class BlockBreakParticleHandler {

    public static void onBlockDestroyed(class_638 level, class_2338 pos,
            class_2350 face, class_2680 state, class_746 player) {
        ParticleOreConfig cfg = ParticleOreConfig.get();
        // Config is fetched on every call, so mode changes apply to the next event; OFF suppresses
        // both tiers.
        if (cfg.mode == ParticleOreConfig.Mode.OFF) return;

        // Every random offset and velocity below is drawn from the level's own random source.
        class_5819 rng = level.field_9229;

        // A null player makes holdingPickaxe, and therefore canHarvest, false, so only the dust
        // tier can still fire.
        boolean holdingPickaxe  = player != null
                && player.method_6047().method_7909() instanceof class_1810;
        // Both the held-item type check and method_7305 must pass for the sparkle tier to be
        // eligible.
        boolean canHarvest      = holdingPickaxe && player.method_7305(state);

        // Either lookup may return null, which simply disables that tier for this block state.
        OreSparkleRegistry.DustData dust  = OreSparkleRegistry.getDustData(state);
        OreSparkleRegistry.SparkleData sparkle = OreSparkleRegistry.getSparkleData(state);

        // ── Tier 1: fine dust (all tool states) ──────────────────────────────
        if (cfg.enableDust && dust != null) {
            // Dust does not depend on the tool; canHarvest only changes how many motes are
            // emitted.
            spawnBreakDust(level, pos, dust, canHarvest, rng);
        }

        // ── Tier 2: sparkle star burst (correct tool + matching ore) ─────────
        if (sparkle != null && canHarvest) {
            // This return exits the whole method, which only skips sparkles because the dust tier
            // already ran above; keep that order.
            if (cfg.mode == ParticleOreConfig.Mode.PRECIOUS_ONLY && !sparkle.isPrecious()) return;
            spawnNovaShockwave(level, pos, sparkle, cfg, rng);
        }
    }

    // ------------------------------------------------------------------
    //  Tier 1: fine dust burst
    // ------------------------------------------------------------------

    /**
     * Spawn small matching-colored dust motes from mineral block when broken.
     */
    private static void spawnBreakDust(class_638 level, class_2338 pos, OreSparkleRegistry.DustData dust,
            boolean correctTool, class_5819 rng) {
        int motes = correctTool ? 12 : 16; // No-tool breaks shatter into more fragments
        // The whole batch is reserved before the loop, so a refusal spawns zero motes rather than
        // a partial burst.
        if (!ParticleBudgetManager.requestParticleBudget(level.method_8510(), motes)) return;

        for (int i = 0; i < motes; i++) {
            // Each coordinate lands in [block + 0.15, block + 0.85); for x = 10 that is 10.15 to
            // 10.85, keeping motes inside the broken block's volume.
            double dx = (pos.method_10263() + 0.15) + rng.method_43058() * 0.7;
            double dy = (pos.method_10264() + 0.15) + rng.method_43058() * 0.7;
            double dz = (pos.method_10260() + 0.15) + rng.method_43058() * 0.7;

            // Horizontal speed falls in [-0.07, 0.07) and vertical in [0.04, 0.14), so every mote
            // drifts upward.
            double vx = (rng.method_43058() - 0.5) * 0.14;
            double vy = 0.04 + rng.method_43058() * 0.10;
            double vz = (rng.method_43058() - 0.5) * 0.14;

            class_703 p = class_310.method_1551().field_1713.method_3056(
                    ModParticles.FINE_DUST, dx, dy, dz, vx, vy, vz);
            // The particle manager can return null, in which case no color is applied.
            if (p != null) {
                p.method_3084(dust.r(), dust.g(), dust.b());
            }
        }
    }

    // ------------------------------------------------------------------
    //  Tier 2: sparkle star burst
    // ------------------------------------------------------------------

    /**
     * Shoot sparkle stars in a burst pattern when a sparkle ore is broken.
     */
    private static void spawnNovaShockwave(class_638 level, class_2338 pos, OreSparkleRegistry.SparkleData sparkle,
            ParticleOreConfig cfg, class_5819 rng) {
        int coreStars = 10;
        int scintillas = 10;
        // Twenty particles are reserved as one request; refusal cancels both loops.
        int emitted = coreStars + scintillas;
        if (!ParticleBudgetManager.requestParticleBudget(level.method_8510(), emitted)) return;

        // Spawning is centred on the block's middle rather than its corner.
        double cx = pos.method_10263() + 0.5;
        double cy = pos.method_10264() + 0.5;
        double cz = pos.method_10260() + 0.5;

        // Photo mode halves the scaled velocity terms so the burst lingers near the block.
        double speedMul = cfg.photoMode ? 0.50 : 1.0;

        // Core sparkle stars shooting upward
        for (int i = 0; i < coreStars; i++) {
            // Core stars start within ±0.25 horizontally and ±0.2 vertically of the centre.
            double dx = cx + (rng.method_43058() - 0.5) * 0.5;
            double dy = cy + (rng.method_43058() - 0.5) * 0.4;
            double dz = cz + (rng.method_43058() - 0.5) * 0.5;

            double vx = (rng.method_43058() - 0.5) * 0.08 * speedMul;
            // Upward speed is 0.10 to 0.26 normally, 0.05 to 0.13 in photo mode.
            double vy = (0.10 + rng.method_43058() * 0.16) * speedMul;
            double vz = (rng.method_43058() - 0.5) * 0.08 * speedMul;

            class_703 p = class_310.method_1551().field_1713.method_3056(
                    ModParticles.SPARKLE_STAR, dx, dy, dz, vx, vy, vz);
            // Style and light tint are applied only when the spawned particle is a
            // SparkleStarParticle; any other result is left untouched.
            if (p instanceof SparkleStarParticle star) {
                star.setOreStyle(sparkle.style());
                TorchLightSampler.applyLightReaction(star, level, dx, dy, dz, sparkle.r(), sparkle.g(), sparkle.b());
            }
        }

        // Scintillas bursting outward
        for (int i = 0; i < scintillas; i++) {
            // Scintillas start in a wider ±0.35 cube around the centre.
            double dx = cx + (rng.method_43058() - 0.5) * 0.7;
            double dy = cy + (rng.method_43058() - 0.5) * 0.7;
            double dz = cz + (rng.method_43058() - 0.5) * 0.7;

            double vx = (rng.method_43058() - 0.5) * 0.05 * speedMul;
            // Here speedMul scales only the random part, so the 0.02 base lift holds in photo
            // mode: range 0.02 to 0.08, or 0.02 to 0.05.
            double vy = 0.02 + rng.method_43058() * 0.06 * speedMul;
            double vz = (rng.method_43058() - 0.5) * 0.05 * speedMul;

            class_703 p = class_310.method_1551().field_1713.method_3056(
                    ModParticles.SPARKLE_DUST, dx, dy, dz, vx, vy, vz);
            if (p != null) {
                // Any non-null particle gets the light reaction, since the sampler handles
                // non-reactive particles by tinting only.
                TorchLightSampler.applyLightReaction(p, level, dx, dy, dz, sparkle.r(), sparkle.g(), sparkle.b());
            }
        }
    }

    // ------------------------------------------------------------------
    //  Hit particles — fired while digging
    // ------------------------------------------------------------------

    /**
     * Called mid-dig with the block selected.
     * Tier 1 (dust): fixed chance per call.
     * Tier 2 (sparkle): burst of stars that ramp up with break progress.
     */
    public static void onBlockHitting(class_638 level, class_2338 pos, class_2350 face,
            class_2680 state, class_746 player, float breakProgress) {
        ParticleOreConfig cfg = ParticleOreConfig.get();
        if (cfg.mode == ParticleOreConfig.Mode.OFF) return;

        class_5819 rng     = level.field_9229;
        boolean holdingPickaxe  = player != null
                && player.method_6047().method_7909() instanceof class_1810;
        // Same harvest rule as onBlockDestroyed, evaluated on every hit call.
        boolean canHarvest      = holdingPickaxe && player.method_7305(state);

        // ── Tier 1: dust chip ────────────────────────────────────────────────
        OreSparkleRegistry.DustData dust = OreSparkleRegistry.getDustData(state);
        // Roughly 35% of hit calls produce a dust speck, independent of tool.
        if (cfg.enableDust && dust != null && rng.method_43057() <= 0.35f) {
            spawnHittingDust(level, pos, face, dust, rng);
        }

        // ── Tier 2: sparkle star burst (correct tool + matching ore) ─────────
        OreSparkleRegistry.SparkleData sparkle = OreSparkleRegistry.getSparkleData(state);
        if (sparkle != null && canHarvest) {
            // As on break, this return only skips the sparkle tier because dust was handled first.
            if (cfg.mode == ParticleOreConfig.Mode.PRECIOUS_ONLY && !sparkle.isPrecious()) return;
            // Progress 0.2 gives 1 star, 0.5 gives 2, and 0.75 or more gives 4.
            int burstCount = breakProgress < 0.35f ? 1
                    : breakProgress < 0.75f ? 2
                    : 4;
            // Speed grows linearly with progress: 0.04 at 0, 0.115 at 0.5, 0.19 at 1.
            float sp = 0.04f + breakProgress * 0.15f;

            // Only the stars are counted here; the optional scintilla spawned per star below is
            // not part of this reservation.
            if (!ParticleBudgetManager.requestParticleBudget(level.method_8510(), burstCount)) return;

            for (int i = 0; i < burstCount; i++) {
                // Scatter across the hit face surface
                double dx = pos.method_10263() + 0.5
                        + face.method_10148() * 0.52
                        + (rng.method_43058() - 0.5) * 0.45;
                double dy = pos.method_10264() + 0.5
                        + face.method_10164() * 0.52
                        + (rng.method_43058() - 0.5) * 0.45;
                double dz = pos.method_10260() + 0.5
                        + face.method_10165() * 0.52
                        + (rng.method_43058() - 0.5) * 0.45;

                // Velocity follows the face component scaled by sp, with ±0.75·sp of scatter;
                // vertical speed is 0.04 plus up to 1.8·sp.
                double vx = face.method_10148() * sp + (rng.method_43058() - 0.5) * sp * 1.5;
                double vy = 0.04         + rng.method_43058() * (sp * 1.8);
                double vz = face.method_10165() * sp + (rng.method_43058() - 0.5) * sp * 1.5;

                class_703 p = class_310.method_1551().field_1713.method_3056(
                        ModParticles.SPARKLE_STAR, dx, dy, dz, vx, vy, vz);
                if (p instanceof SparkleStarParticle star) {
                    star.setOreStyle(sparkle.style());
                    TorchLightSampler.applyLightReaction(star, level, dx, dy, dz, sparkle.r(), sparkle.g(), sparkle.b());
                }

                // Each star has a 65% chance of a companion dust particle from the same point at
                // half the star's velocity.
                float scintillaChance = 0.65f;
                if (rng.method_43057() <= scintillaChance) {
                    class_703 dustP = class_310.method_1551().field_1713.method_3056(
                            ModParticles.SPARKLE_DUST,
                            dx, dy, dz,
                            vx * 0.5, vy * 0.5, vz * 0.5);
                    if (dustP != null) {
                        TorchLightSampler.applyLightReaction(dustP, level, dx, dy, dz, sparkle.r(), sparkle.g(), sparkle.b());
                    }
                }
            }
        }
    }

    /**
     * Spawn a single dust speck from the partially-mined face.
     */
    private static void spawnHittingDust(class_638 level, class_2338 pos, class_2350 face,
            OreSparkleRegistry.DustData dust, class_5819 rng) {
        // Reserve minimal budget for a single dust speck
        if (!ParticleBudgetManager.requestParticleBudget(level.method_8510(), 1)) return;
        // Speck spread is ±0.3 on each axis around the face-offset point, wider than the sparkle
        // scatter.
        double dx = (pos.method_10263() + 0.5) + face.method_10148() * 0.52
                + (rng.method_43058() - 0.5) * 0.6;
        double dy = (pos.method_10264() + 0.5) + face.method_10164() * 0.52
                + (rng.method_43058() - 0.5) * 0.6;
        double dz = (pos.method_10260() + 0.5) + face.method_10165() * 0.52
                + (rng.method_43058() - 0.5) * 0.6;

        // Drift is small: 0.02 along the face component with ±0.02 jitter, and 0.02 to 0.05
        // upward.
        double vx = face.method_10148() * 0.02 + (rng.method_43058() - 0.5) * 0.04;
        double vy = 0.02 + rng.method_43058() * 0.03;
        double vz = face.method_10165() * 0.02 + (rng.method_43058() - 0.5) * 0.04;

        class_703 p = class_310.method_1551().field_1713.method_3056(
                ModParticles.FINE_DUST, dx, dy, dz, vx, vy, vz);
        // Dust takes the registry color directly, without the light reaction.
        if (p != null) p.method_3084(dust.r(), dust.g(), dust.b());
    }
}
