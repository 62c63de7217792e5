package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity (class_1657). */
public class class_1657 extends class_1309 {
    /** A block that needs a tool is harvested only with a pickaxe in the main hand. */
    public boolean method_7305(class_2680 state) {
        return !state.method_26204().needsTool || method_6047().method_7909() instanceof class_1810;
    }

    /** Messages go to the game's output; overlay ones are shown on the action bar. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message);
    }
}
