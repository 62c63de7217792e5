package net.minecraft;

/** Stand-in for Minecraft's ResourceType (class_3264): the client's resources. */
public enum class_3264 {
    field_14188
}
