package net.minecraft;

/** Stand-in for Minecraft's RegistryKey (class_5321); each registry has one, so identity compares them. */
public final class class_5321<T> {
    private final class_2960 id;

    class_5321(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + id + "]";
    }
}
