package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft's Block (class_2248): what the stand-in world needs to know of a block. */
public class class_2248 {
    public final float hardness;
    public final boolean opaque;
    public final boolean needsTool;
    public final Set<class_6862<class_2248>> tags;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(float hardness, boolean opaque, boolean needsTool, Set<class_6862<class_2248>> tags) {
        this.hardness = hardness;
        this.opaque = opaque;
        this.needsTool = needsTool;
        this.tags = tags;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }
}
