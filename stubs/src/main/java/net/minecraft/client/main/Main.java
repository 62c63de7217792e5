package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_3940;
import net.minecraft.class_4003;
import net.minecraft.class_4013;
import net.minecraft.class_638;
import net.minecraft.class_6862;
import net.minecraft.class_703;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Stand-in for the game itself: a console game that starts the client with the mods on the class path, then
 * reads one action a line (from a file given as argument, else standard input) and prints what the game shows.
 * The actions are listed in the README.
 */
public final class Main {
    private static final List<String> FACINGS = List.of("down", "up", "north", "south", "west", "east");
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static Path gameDir;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Path dir = Path.of("");
        String script = null;
        // Only --gameDir is known here, and any other argument is taken as the action script;
        // Minecraft's Main parses many options with jopt-simple.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                dir = Path.of(args[++i]);
            } else {
                script = args[i];
            }
        }
        start(dir);
        try (BufferedReader actions = script == null ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(script))) {
            for (String line = actions.readLine(); line != null; line = actions.readLine()) {
                try {
                    act(line);
                } catch (Exception e) {
                    System.out.println("[error] " + e);
                }
            }
        }
    }

    /**
     * Starts the client as the game does: a world with the player at 0 64 0 facing north on stone, the client
     * entrypoints, the client commands, the resources, then the particle factories with their sprites.
     */
    public static class_310 start(Path dir) throws Exception {
        gameDir = dir;
        FabricLoader.getInstance().gameDir = dir;
        class_310 client = new class_310();
        client.field_1687 = new class_638();
        client.field_1687.blocks.put(new class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        client.field_1724 = new class_746();
        client.field_1724.x = 0.5;
        client.field_1724.y = 64;
        client.field_1724.z = 0.5;
        FabricLoader.getInstance().runClientEntrypoints();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            // The callbacks get a null registry access; in Minecraft they receive the client's
            // CommandRegistryAccess.
            callback.register(COMMANDS, null);
        }
        // Sprites are loaded here once at start; in Minecraft the particle manager is itself a
        // reload listener and loads them on every reload.
        client.field_1713.loadFactories(reload());
        return client;
    }

    /** Reloads the language files, then gives every reload listener a resource manager over the packs. */
    public static class_3300 reload() throws Exception {
        class_3300 resources = new class_3300(gameDir);
        class_2561.TRANSLATIONS.clear();
        for (class_3298 file : resources.languageFiles) {
            try (Reader reader = file.method_43039()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(entry -> class_2561.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners) {
            // Only listeners that are synchronous reloaders are called; Minecraft runs every other
            // listener through its reload method too.
            if (listener instanceof class_4013 reloader) {
                reloader.method_14491(resources);
            }
        }
        return resources;
    }

    public static void act(String line) throws Exception {
        String[] words = line.replaceFirst("#.*", "").trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        System.out.println("> " + String.join(" ", words));
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        switch (words[0]) {
            case "block" -> place(client.field_1687, position(words), words[4], Arrays.copyOfRange(words, 5, words.length));
            case "light" -> client.field_1687.blockLight.put(position(words), Integer.parseInt(words[4]));
            case "player" -> {
                player.x = Integer.parseInt(words[1]) + 0.5;
                player.y = Integer.parseInt(words[2]);
                player.z = Integer.parseInt(words[3]) + 0.5;
                if (words.length > 4) {
                    player.facing = facing(words[4]);
                }
            }
            case "hold" -> {
                class_1799 stack = switch (words[2]) {
                    case "pickaxe" -> new class_1799(new class_1810());
                    case "torch" -> new class_1799(class_1802.field_8810);
                    default -> class_1799.field_8037;
                };
                if (words[1].equals("main")) {
                    player.mainHand = stack;
                } else {
                    player.offHand = stack;
                }
            }
            // The GLFW key code of a letter is its upper-case ASCII code.
            case "key" -> KeyBindingHelper.KEYS.stream().filter(key -> key.code == Character.toUpperCase(words[1].charAt(0)))
                    .forEach(class_304::press);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    client.tick();
                }
            }
            case "screen" -> {
                class_332 context = new class_332();
                if (client.field_1755 != null) {
                    client.field_1755.method_25394(context, 0, 0, 0.0F);
                }
                System.out.println(context.drawn.isEmpty() ? "no screen" : String.join("\n", context.drawn));
            }
            case "click" -> client.field_1755.buttons.get(Integer.parseInt(words[1])).press();
            case "close" -> client.field_1755.method_25419();
            case "mine" -> {
                class_2338 pos = position(words);
                int hits = 0;
                for (; !client.field_1687.method_8320(pos).method_26215(); hits++) {
                    client.interactionManager.method_2902(pos, facing(words[4]));
                    client.tick();
                }
                System.out.println("broken after " + hits + " hits");
            }
            // Particle sprites stay as loaded at start, since the particle manager is not among
            // the listeners this reload calls.
            case "reload" -> reload();
            case "fps" -> client.fps = Integer.parseInt(words[1]);
            case "pause" -> client.paused = words[1].equals("on");
            case "particles" -> {
                List<class_703> particles = client.field_1713.particles;
                System.out.println(particles.size() + " particles " + particles.stream()
                        .collect(Collectors.groupingBy(particle -> particle.getClass().getSimpleName(), TreeMap::new, Collectors.counting())));
                for (class_703 p : particles) {
                    System.out.printf(Locale.ROOT, "%s %s at %.2f %.2f %.2f colour %.2f %.2f %.2f alpha %.2f size %.3f age %d/%d%n",
                            p.getClass().getSimpleName(), p instanceof class_4003 sprite ? sprite.sprite : "-", p.field_3874, p.field_3854,
                            p.field_3871, p.field_3861, p.field_3842, p.field_3859, p.field_3841,
                            p instanceof class_3940 billboard ? billboard.field_17867 : 0.0F, p.field_3866, p.field_3847);
                }
            }
            default -> {
                if (!words[0].startsWith("/")) {
                    throw new IllegalArgumentException("unknown action " + words[0]);
                }
                try {
                    COMMANDS.execute(String.join(" ", words).substring(1), new FabricClientCommandSource());
                } catch (CommandSyntaxException e) {
                    System.out.println("[chat error] " + e.getMessage());
                }
            }
        }
    }

    private static class_2338 position(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static class_2350 facing(String name) {
        return class_2350.values()[FACINGS.indexOf(name.toLowerCase(Locale.ROOT))];
    }

    /** An id no block has yet becomes a plain opaque block that needs a pickaxe, with the tags given. */
    private static void place(class_638 world, class_2338 pos, String id, String[] tags) {
        class_2960 blockId = class_2960.method_12829(id);
        class_2248 block = class_7923.field_41175.method_10250(blockId) ? class_7923.field_41175.method_10223(blockId)
                : class_2378.method_10230(class_7923.field_41175, blockId, new class_2248(3.0F, true, true, Arrays.stream(tags)
                        .map(tag -> class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_12829(tag)))
                        .collect(Collectors.toSet())));
        if (block == class_2246.field_10124) {
            world.blocks.remove(pos);
        } else {
            world.blocks.put(pos, block.method_9564());
        }
    }
}
