package net.minecraft;

/** Stand-in for Minecraft's SpriteBillboardParticle (class_4003): the sprite it shows. */
public abstract class class_4003 extends class_3940 {
    /**
     * Holds the texture id as text, not a Sprite.
     */
    public String sprite;

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void method_18142(class_4002 sprites) {
        if (!field_3843) {
            sprite = sprites.spriteForAge(field_3866, field_3847);
        }
    }
}
