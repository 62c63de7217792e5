package net.minecraft;

/** Stand-in for Minecraft's ParticleType (class_2396). */
public abstract class class_2396<T extends class_2394> {
    public final boolean alwaysSpawn;

    protected class_2396(boolean alwaysSpawn) {
        this.alwaysSpawn = alwaysSpawn;
    }
}
