package com.veltavel.particleore;

import com.veltavel.particleore.config.ParticleOreConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

/**
 * The stand-in game for the tests: started once as its main starts it (the working directory is the game
 * directory), then driven by the actions a player types.
 */
final class Game {
    static final Path CONFIG = Path.of("config", "tc_particle_ore.json");
    static class_310 client;
    static String configAtStart;

    private Game() {
    }

    /** A fresh world and player, no screen, and the default config; world time goes on, as the budget counts by it. */
    static class_310 reset() throws Exception {
        if (client == null) {
            Files.deleteIfExists(CONFIG);
            client = Main.start(Path.of(""));
            configAtStart = Files.readString(CONFIG);
        }
        class_638 world = new class_638();
        world.time = client.field_1687.time + 1000;
        client.field_1687 = world;
        client.field_1724 = new class_746();
        client.field_1713.particles.clear();
        client.field_1755 = null;
        client.paused = false;
        client.fps = 60;
        Files.deleteIfExists(CONFIG);
        ParticleOreConfig.load();
        run("player 0 64 0 north", "block 0 63 0 minecraft:stone");
        return client;
    }

    /** Runs the actions and gives back what the game printed. */
    static String run(String... actions) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
        try {
            for (String action : actions) {
                Main.act(action);
            }
        } finally {
            System.setOut(console);
        }
        return shown.toString(StandardCharsets.UTF_8);
    }

    static long count(Class<?> type) {
        return client.field_1713.particles.stream().filter(type::isInstance).count();
    }

    /** A private field of the mod's, for what it shows nowhere else. */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
