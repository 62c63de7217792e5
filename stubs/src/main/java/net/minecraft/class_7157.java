package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess (class_7157); nothing here reads it. */
public interface class_7157 {
}
