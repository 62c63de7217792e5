package net.minecraft;

/** Stand-in for Minecraft's LightType (class_1944): sky and block light. */
public enum class_1944 {
    field_9284,
    field_9282
}
