package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for Minecraft's Resource (class_3298): one file of a pack. */
public class class_3298 {
    private final Path file;

    public class_3298(Path file) {
        this.file = file;
    }

    public BufferedReader method_43039() throws IOException {
        return Files.newBufferedReader(file);
    }
}
