package net.minecraft;

/**
 * Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): each hit adds the block's breaking delta,
 * and the block breaks once the progress reaches 1.
 */
public class class_636 {
    private final class_310 field_3712;
    private class_2338 breakingPos;
    private float progress;

    public class_636(class_310 client) {
        this.field_3712 = client;
    }

    public boolean method_2899(class_2338 pos) {
        return field_3712.field_1687.blocks.remove(pos) != null;
    }

    public boolean method_2902(class_2338 pos, class_2350 direction) {
        if (!pos.equals(breakingPos)) {
            breakingPos = pos;
            progress = 0.0F;
        }
        progress += field_3712.field_1687.method_8320(pos).method_26165(field_3712.field_1724, field_3712.field_1687, pos);
        if (progress >= 1.0F) {
            breakingPos = null;
            method_2899(pos);
        }
        return true;
    }
}
