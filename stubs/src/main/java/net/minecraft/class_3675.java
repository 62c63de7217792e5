package net.minecraft;

/** Stand-in for Minecraft's InputUtil (class_3675). */
public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type: field_1668 is a key by its GLFW key code. */
    public enum class_307 {
        field_1668
    }
}
