package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): there is no server, so what is sent is printed. */
public class class_634 {
    public void method_45730(String command) {
        System.out.println("[to server] /" + command);
    }
}
