package net.minecraft;

/** Stand-in for Minecraft's RegistryKey (class_5321); each registry has one, so identity compares them. */
public final class class_5321<T> {
    class_5321() {
    }
}
