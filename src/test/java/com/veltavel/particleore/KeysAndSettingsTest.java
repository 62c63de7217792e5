/*
 * Drives the three key bindings and the settings screen through typed game actions, then reads the
 * saved JSON back after each step. H cycles the mode from ALL_ORES to PRECIOUS_ONLY to OFF and
 * back to ALL_ORES. P flips photo mode. O opens a settings screen whose buttons are clicked by
 * index. The tests check both what the action bar shows and what is written to the config file.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeysAndSettingsTest {
    private class_310 client;

    @BeforeEach
    void start() throws Exception {
        client = Game.reset();
    }

    /**
     * Reads the file on disk rather than the config in memory, so a value only counts once it has
     * been written.
     */
    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject();
    }

    @Test
    void hCyclesTheModeShowsItAndSavesEveryStep() throws Exception {
        // The output echoes each typed action after "> ", and the action bar message comes after
        // the tick line, so the key press is handled during that tick.
        assertEquals("> key H\n> tick\n[action bar] §6[Particle Ore] §fChế độ: §eChỉ Quặng Quý (Precious Only)\n", Game.run("key H", "tick"));
        assertEquals("PRECIOUS_ONLY", saved().get("mode").getAsString());

        // Two more presses go from PRECIOUS_ONLY to OFF and then to ALL_ORES; only the end of the
        // output is checked: the OFF message, then the ALL_ORES one.
        String shown = Game.run("key H", "key H", "tick");
        assertTrue(shown.endsWith("§cTắt Hiệu Ứng (Off)\n[action bar] §6[Particle Ore] §fChế độ: §aTất Cả Quặng (All Ores)\n"), shown);
        assertEquals("ALL_ORES", saved().get("mode").getAsString());

        // With no player the press prints nothing, yet the mode still moves on and is saved, as
        // the PRECIOUS_ONLY check that follows shows.
        client.field_1724 = null;
        assertEquals("> key H\n> tick\n", Game.run("key H", "tick"));
        assertEquals("PRECIOUS_ONLY", saved().get("mode").getAsString());
    }

    @Test
    void pTogglesPhotoModeShowsItAndSavesIt() throws Exception {
        assertTrue(Game.run("key P", "tick").endsWith("[action bar] Photo Mode: ON\n"));
        assertTrue(saved().get("photoMode").getAsBoolean());
        assertTrue(Game.run("key P", "tick").endsWith("[action bar] Photo Mode: OFF\n"));
        assertEquals(false, saved().get("photoMode").getAsBoolean());
    }

    @Test
    void oOpensTheSettingsOverTheOpenScreenAndDoneOrEscapeSavesAndGoesBack() throws Exception {
        // The "screen" action prints the eleven buttons, indexed 0 to 10, followed by the title.
        assertEquals(String.join("\n", "> key O", "> tick", "> screen", "[0] Mode: ALL_ORES", "[1] Density: MEDIUM",
                "[2] Dust: ON", "[3] Proximity Aura: ON", "[4] Adaptive Density: ON", "[5] Modded Ores: ON",
                "[6] Photo Mode: OFF", "[7] Scan Distance: 24", "[8] Bloom: 1.00", "[9] Particles per Tick: 75", "[10] Done",
                "Particle Ore Settings", ""), Game.run("key O", "tick", "screen"));
        // A second O press opens another settings screen on top of this one; the Done click must
        // return to this first screen.
        class_437 first = client.field_1755;
        Game.run("key O", "tick");

        // The clicks per button: 0 once (ALL_ORES to PRECIOUS_ONLY), 1 three times (MEDIUM to
        // LOW), 2 to 6 once each, 7 six times (back at 24), 8 three times (1.00 to 0.50) and 9
        // four times (75 to 25).
        List<String> clicks = List.of("0", "1", "1", "1", "2", "3", "4", "5", "6", "7", "7", "7", "7", "7", "7",
                "8", "8", "8", "9", "9", "9", "9");
        for (String button : clicks) {
            Game.run("click " + button);
        }
        assertEquals(List.of("Mode: PRECIOUS_ONLY", "Density: LOW", "Dust: OFF", "Proximity Aura: OFF",
                        "Adaptive Density: OFF", "Modded Ores: OFF", "Photo Mode: ON", "Scan Distance: 24", "Bloom: 0.50",
                        "Particles per Tick: 25", "Done"),
                client.field_1755.buttons.stream().map(button -> button.message.toString()).toList());
        assertEquals("MEDIUM", saved().get("density").getAsString(), "only the mode button saves before closing");
        // One more click on each: scan distance wraps from 24 to 4, and particles per tick goes
        // from 25 to 50. These are the values the saved file must hold after Done.
        Game.run("click 7", "click 9");

        // Done goes back to the screen that was open when O was pressed and writes the whole
        // config.
        Game.run("click 10");
        assertSame(first, client.field_1755);
        JsonObject saved = saved();
        assertEquals("LOW", saved.get("density").getAsString());
        assertEquals(4, saved.get("renderDistance").getAsInt());
        assertEquals(0.5, saved.get("bloomStrength").getAsDouble());
        assertEquals(50, saved.get("maxParticlesPerTick").getAsInt());
        assertEquals(false, saved.get("enableDust").getAsBoolean());
        assertTrue(saved.get("photoMode").getAsBoolean());

        // The file is deleted first, so its return proves that closing the screen this way writes
        // the config again.
        Files.delete(Game.CONFIG);
        Game.run("close");
        assertEquals(null, client.field_1755);
        assertTrue(Files.exists(Game.CONFIG));
    }
}
