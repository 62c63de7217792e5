package net.minecraft;

/** Stand-in for Minecraft's ParticleType (class_2396). */
public abstract class class_2396<T extends class_2394> {
    /** Whether it shows whatever the particle setting is; the stand-in shows every particle. */
    protected class_2396(boolean alwaysSpawn) {
    }
}
