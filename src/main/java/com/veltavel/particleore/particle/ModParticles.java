/*
 * Creates three particle types with FabricParticleTypes.simple(true) when the class loads.
 * registerParticles adds them to class_7923.field_41180 under the tc_particle_ore namespace. That
 * call has to run before anything looks these types up by identifier, and calling it a second time
 * would register the same identifiers again.
 */
package com.veltavel.particleore.particle;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModParticles {
    public static final class_2400 SPARKLE_STAR = FabricParticleTypes.simple(true);
    public static final class_2400 SPARKLE_DUST = FabricParticleTypes.simple(true);
    public static final class_2400 FINE_DUST = FabricParticleTypes.simple(true);

    public static void registerParticles() {
        class_2378.method_10230(
                class_7923.field_41180,
                class_2960.method_60655("tc_particle_ore", "sparkle_star"),
                SPARKLE_STAR);
        class_2378.method_10230(
                class_7923.field_41180,
                class_2960.method_60655("tc_particle_ore", "sparkle_dust"),
                SPARKLE_DUST);
        class_2378.method_10230(
                class_7923.field_41180,
                class_2960.method_60655("tc_particle_ore", "fine_dust"),
                FINE_DUST);
    }
}
