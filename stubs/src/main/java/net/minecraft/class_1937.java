package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's World (class_1937): block states by position (air elsewhere), block light set by the
 * host (0 elsewhere), a tick counter and a seeded random.
 */
public abstract class class_1937 implements class_1922 {
    public final class_5819 field_9229 = new class_5819(20240613L);
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2338, Integer> blockLight = new HashMap<>();
    public long time;

    public long method_8510() {
        return time;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** This stand-in has no sky: only block light is kept. */
    public int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9282 ? blockLight.getOrDefault(pos, 0) : 0;
    }
}
