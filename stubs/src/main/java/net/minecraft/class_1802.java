package net.minecraft;

/**
 * Stand-in for Minecraft's Items (class_1802): field_8810 is the torch; the others the mod names are further
 * light sources, plain distinct items here.
 */
public final class class_1802 {
    /**
     * Each item here is a bare item; Minecraft's torch is a block item that places the torch
     * block.
     */
    public static final class_1792 field_8810 = new class_1792();
    public static final class_1792 field_22001 = new class_1792();
    public static final class_1792 field_16539 = new class_1792();
    public static final class_1792 field_22016 = new class_1792();
    public static final class_1792 field_8801 = new class_1792();
    public static final class_1792 field_8305 = new class_1792();
    public static final class_1792 field_22017 = new class_1792();
    public static final class_1792 field_37539 = new class_1792();
    public static final class_1792 field_37541 = new class_1792();
    public static final class_1792 field_37540 = new class_1792();
    public static final class_1792 field_17346 = new class_1792();
    public static final class_1792 field_23842 = new class_1792();
    public static final class_1792 field_8187 = new class_1792();
    public static final class_1792 field_8056 = new class_1792();
    public static final class_1792 field_8668 = new class_1792();
    public static final class_1792 field_8530 = new class_1792();

    private class_1802() {
    }
}
