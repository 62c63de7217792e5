/*
 * Checks what the first game start left in place: the three particle types registered under
 * tc_particle_ore, the H, O and P key bindings in that order, the /oretest command, and a config
 * file written at start that matches a new ParticleOreConfig.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veltavel.particleore.config.ParticleOreConfig;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4003;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @Test
    void theGameStartRunsTheEntrypointThatFabricModJsonNames() throws Exception {
        class_310 client = Game.reset();

        for (String name : List.of("sparkle_star", "sparkle_dust", "fine_dust")) {
            class_2400 type = (class_2400) class_7923.field_41180.method_10223(class_2960.method_60655("tc_particle_ore", name));
            class_4003 particle = (class_4003) client.field_1713.method_3056(type, 0, 70, 0, 0, 0, 0);
            assertEquals("tc_particle_ore:" + name, particle.sprite);
        }
        assertEquals(List.of(GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_O, GLFW.GLFW_KEY_P),
                KeyBindingHelper.KEYS.stream().map(key -> key.code).toList());
        // An unknown command would print "Unknown", so its absence shows /oretest clear is
        // registered.
        assertFalse(Game.run("/oretest clear").contains("Unknown"));
        // Game.reset deletes the config before the first start and reads configAtStart right after
        // it, so this is exactly what the start wrote.
        assertEquals(new Gson().toJsonTree(new ParticleOreConfig()), JsonParser.parseString(Game.configAtStart));
    }
}
