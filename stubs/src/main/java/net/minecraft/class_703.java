package net.minecraft;

/**
 * Stand-in for Minecraft's Particle (class_703): position, motion, age, colour and the game's usual tick (save
 * the previous position, age out, gravity, move, friction).
 */
public abstract class class_703 {
    protected final class_638 world;
    public final class_5819 field_3840;
    public double field_3874;
    public double field_3854;
    public double field_3871;
    public double field_3858;
    public double field_3838;
    public double field_3856;
    public double field_3852;
    public double field_3869;
    public double field_3850;
    public int field_3866;
    public int field_3847 = 20;
    public boolean field_3843;
    public boolean field_3845;
    public boolean field_3862 = true;
    public float field_3844;
    public float field_3861 = 1.0F;
    public float field_3842 = 1.0F;
    public float field_3859 = 1.0F;
    public float field_3841 = 1.0F;
    public float field_3839;
    public float field_3857;

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.world = world;
        this.field_3840 = world.field_9229;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        // Fixed at 0.98; Minecraft multiplies by the particle's velocityMultiplier, which is 0.98
        // by default.
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
        if (field_3845) {
            field_3852 *= 0.7;
            field_3850 *= 0.7;
        }
    }

    public void method_3085() {
        field_3843 = true;
    }

    /** With collidesWithWorld, a step into a block is stopped on that axis; a stopped fall lands on the ground. */
    public void method_3069(double dx, double dy, double dz) {
        // Checks only the block at each moved point; Minecraft collides the bounding box with
        // block shapes and zeroes the velocity on a stopped axis.
        if (field_3862) {
            boolean landed = blocked(0, dy, 0);
            field_3845 = landed && dy < 0;
            dy = landed ? 0 : dy;
            dx = blocked(dx, dy, 0) ? 0 : dx;
            dz = blocked(dx, dy, dz) ? 0 : dz;
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    private boolean blocked(double dx, double dy, double dz) {
        return !world.method_8320(class_2338.method_49637(field_3874 + dx, field_3854 + dy, field_3871 + dz)).method_26215();
    }

    public void method_3084(float red, float green, float blue) {
        field_3861 = red;
        field_3842 = green;
        field_3859 = blue;
    }

    public int method_3068(float tint) {
        // Always 0 here; Minecraft gives the packed light at the particle's position.
        return 0;
    }

    public abstract class_3999 method_18122();
}
