package com.veltavel.particleore.light;

import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.particle.LightReactiveParticle;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

/**
 * Torch / ore light reaction system.
 *
 * Computes a per-spawn brightness based on the local block light level AND
 * nearby player-held light sources, passes it to light-reactive particles, and
 * shifts the sparkle colour toward warm white when brightness is high.
 */
public class TorchLightSampler {

    /**
     * Light is sampled at each particle's own spawn point, so particles from one burst can tint
     * differently. Colour is always set here, replacing any earlier tint.
     */
    public static void applyLightReaction(class_703 p, class_638 level,
            double x, double y, double z,
            float baseR, float baseG, float baseB) {

        class_2338 pos = class_2338.method_49637(x, y, z);
        int blockLight = getEffectiveLight(level, pos, x, y, z);

        if (p instanceof LightReactiveParticle lrp) {
            // Bloom strength is read from config on every call and reaches only light-reactive
            // particles.
            lrp.tc$setBlockLight(blockLight, ParticleOreConfig.get().bloomStrength);
        }

        if (blockLight >= 6) {
            // Torch influence factor: 0.1 at brightness 6, 1 at brightness 15
            float torchFactor = (blockLight - 5) / 10.0f;

            // Channels move toward 1.0 by different shares (red 45%, green 35%, blue 25% at full
            // factor), which warms the colour. Example: base red 0.2 at light 15 gives 0.2 + 0.8 ×
            // 0.45 = 0.56.
            float r = Math.min(1.0f, baseR + (1.0f - baseR) * torchFactor * 0.45f);
            float g = Math.min(1.0f, baseG + (1.0f - baseG) * torchFactor * 0.35f);
            float b = Math.min(1.0f, baseB + (1.0f - baseB) * torchFactor * 0.25f);
            p.method_3084(r, g, b);
        } else {
            // Below light 6 the base colour is applied unchanged.
            p.method_3084(baseR, baseG, baseB);
        }
    }

    // -----------------------------------------------------------------------
    //  Helper methods
    // -----------------------------------------------------------------------

    /**
     * Returns the effective block light level at a position, factoring in
     * nearby player-held light sources with distance falloff.
     */
    public static int getEffectiveLight(class_638 level, class_2338 pos, double x, double y, double z) {
        int naturalLight = level.method_8314(class_1944.field_9282, pos);
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;

        // This player comes from the client instance, not from the caller, so held light follows
        // that player only.
        if (player != null && isHoldingLightSource(player)) {
            double distSq = player.method_5649(x, y, z);
            // Held light has no effect beyond 8 blocks (64 is 8 squared).
            if (distSq > 64.0) {
                return naturalLight;
            }
            // Held light falls linearly from 15 at distance 0 to 0 at 8 blocks. At 4 blocks the
            // factor is 0.5, giving round(7.5) = 8.
            float playerFactor = (float) (1.0 - Math.sqrt(distSq) / 8.0);
            int playerLight = Math.round(15.0f * playerFactor);
            // Held light can only raise the level, never lower it.
            return Math.max(naturalLight, playerLight);
        }

        return naturalLight;
    }

    /**
     * Checks if the player is holding a light-emitting item in either hand.
     */
    public static boolean isHoldingLightSource(class_746 player) {
        // A null player counts as holding nothing; otherwise both hand slots are checked.
        if (player == null) return false;
        return isLightItem(player.method_6047().method_7909())
                || isLightItem(player.method_6079().method_7909());
    }

    /**
     * Items are compared by identity against a fixed list; any item not listed returns false.
     */
    private static boolean isLightItem(class_1792 item) {
        return item == class_1802.field_8810
                || item == class_1802.field_22001
                || item == class_1802.field_16539
                || item == class_1802.field_22016
                || item == class_1802.field_8801
                || item == class_1802.field_8305
                || item == class_1802.field_22017
                || item == class_1802.field_37539
                || item == class_1802.field_37541
                || item == class_1802.field_37540
                || item == class_1802.field_17346
                || item == class_1802.field_23842
                || item == class_1802.field_8187
                || item == class_1802.field_8056
                || item == class_1802.field_8668
                || item == class_1802.field_8530;
    }

    /** Returns the raw block light level (0-15). */
    public static int getBlockLight(class_638 level, class_2338 pos) {
        return level.method_8314(class_1944.field_9282, pos);
    }
}
