package net.minecraft;

/** Stand-in for Minecraft's BlockState (class_2680): a block's one state. */
public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_26216(class_1922 world, class_2338 pos) {
        return block.opaque;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return block.tags.contains(tag);
    }

    /** The game's rule: tool speed / hardness / (30 when the player can harvest, else 100). */
    public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
        float speed = player.method_6047().method_7909() instanceof class_1810 ? 8.0F : 1.0F;
        return speed / block.hardness / (player.method_7305(this) ? 30 : 100);
    }
}
