package net.minecraft;

/** Stand-in for Minecraft's ParticleTextureSheet (class_3999); field_17829 is the translucent sheet. */
public interface class_3999 {
    class_3999 field_17829 = new class_3999() {
    };
}
