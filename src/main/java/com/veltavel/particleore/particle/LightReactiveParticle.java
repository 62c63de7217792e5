package com.veltavel.particleore.particle;

/**
 * Particles can implement this to bloom based on local block light.
 */
public interface LightReactiveParticle {
    /**
     * Implementations shown here clamp blockLight to 0..15; bloomStrength scales how much light
     * adds.
     */
    void tc$setBlockLight(int blockLight, float bloomStrength);
}
