package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (class_437): a title, a size and its buttons. */
public class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public final class_327 field_22793 = new class_327();
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What setScreen does to a screen: size it, then let it add its buttons again. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /** Draws each button's label with its index, by which the game presses it. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < buttons.size(); i++) {
            context.drawn.add("[" + i + "] " + buttons.get(i).message);
        }
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }
}
