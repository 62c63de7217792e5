package net.minecraft;

/** Stand-in for Minecraft's ItemStack (class_1799); field_8037 is the empty stack. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792());
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }
}
