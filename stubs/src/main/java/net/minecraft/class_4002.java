package net.minecraft;

/** Stand-in for Minecraft's SpriteProvider (class_4002): the sprite a particle shows at an age. */
public interface class_4002 {
    String spriteForAge(int age, int maxAge);
}
