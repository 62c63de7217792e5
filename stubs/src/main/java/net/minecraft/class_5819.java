package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random (class_5819), seeded so a run can be repeated. */
public class class_5819 extends Random {
    public class_5819(long seed) {
        super(seed);
    }

    public int method_43048(int bound) {
        return nextInt(bound);
    }

    public double method_43058() {
        return nextDouble();
    }

    public float method_43057() {
        return nextFloat();
    }
}
