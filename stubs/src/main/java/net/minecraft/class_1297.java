package net.minecraft;

/** Stand-in for Minecraft's Entity (class_1297): a position and a facing. */
public class class_1297 {
    public double x;
    public double y;
    public double z;
    /**
     * Facing is set directly here; Minecraft derives it from yaw.
     */
    public class_2350 facing = class_2350.field_11043;

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_2350 method_5735() {
        return facing;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.x(), pos.y(), pos.z());
    }
}
