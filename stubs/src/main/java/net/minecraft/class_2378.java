package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Registry (class_2378): ids to entries, and back. */
public class class_2378<T> {
    private final class_5321<class_2378<T>> key = new class_5321<>();
    private final Map<class_2960, T> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.entries.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    /**
     * An unknown id gives null here; Minecraft's block registry is defaulted and gives air.
     */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }
}
