package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget (class_339): its label. */
public class class_339 {
    public class_2561 message;

    public void method_25355(class_2561 message) {
        this.message = message;
    }
}
