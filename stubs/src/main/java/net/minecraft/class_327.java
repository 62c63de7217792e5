package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (class_327); the console game only collects text. */
public class class_327 {
}
