package net.minecraft;

/** Stand-in for Minecraft's KeyBinding (class_304): presses of its GLFW key queue until read. */
public class class_304 {
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
