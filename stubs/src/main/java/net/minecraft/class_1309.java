package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (class_1309): what each hand holds. */
public class class_1309 extends class_1297 {
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
