package com.veltavel.particleore;

import com.veltavel.particleore.command.OreTestCommand;
import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.data.OreSparkleRegistry;
import com.veltavel.particleore.particle.FineDustParticle;
import com.veltavel.particleore.particle.ModParticles;
import com.veltavel.particleore.particle.SparkleDustParticle;
import com.veltavel.particleore.particle.SparkleStarParticle;
import com.veltavel.particleore.screen.ParticleOreConfigScreen;
import com.veltavel.particleore.ticker.OreSparkleTicker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point. It sets up the config, the particle types and their factories, the reload
 * listener, the test command, three keybinds and the ore ticker.
 */
public class ParticleOreClient implements ClientModInitializer {

    private static class_304 toggleKeyMapping;
    private static class_304 configKeyMapping;
    private static class_304 photoKeyMapping;

    @Override
    public void onInitializeClient() {
        // 1. Tải cấu hình từ file JSON / khởi tạo cấu hình mặc định
        ParticleOreConfig.load();

        // 2. Đăng ký các loại Particle
        ModParticles.registerParticles();

        // 3. Đăng ký Resource Reload cho dữ liệu block quặng
        OreSparkleRegistry.registerResourceReload();
        OreTestCommand.register();

        // 4. Đăng ký Particle Factory Provider cho các loại hạt lấp lánh hạt nhỏ
        ParticleFactoryRegistry.getInstance().register(ModParticles.SPARKLE_STAR, SparkleStarParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.SPARKLE_DUST, SparkleDustParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(ModParticles.FINE_DUST, FineDustParticle.Provider::new);

        // 5. Đăng ký phím tắt trong Game (Keybinds)
        registerKeybind();

        // 6. Kích hoạt hệ thống Scan Block Ore theo thời gian thực
        OreSparkleTicker.register();
    }

    private void registerKeybind() {
        // Toggle mode cycle Key (Phím tắt H mặc định)
        toggleKeyMapping = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tc_particle_ore.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "key.category.tc_particle_ore"
        ));

        // Config Menu Key (Phím tắt O mặc định)
        configKeyMapping = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tc_particle_ore.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                "key.category.tc_particle_ore"
        ));

        // Photo Mode Key (Phím tắt P mặc định)
        photoKeyMapping = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tc_particle_ore.photo",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                "key.category.tc_particle_ore"
        ));

        // One handler serves all three keys. Each while loop consumes every press queued since the
        // last tick, so quick repeated presses are not lost.
        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            // Bấm H để đổi chế độ hiệu ứng
            while (toggleKeyMapping.method_1436()) {
                ParticleOreConfig config = ParticleOreConfig.get();
                config.cycleMode();
                // Without a player there is nowhere to show the message. The mode still changes,
                // and cycleMode has already saved it.
                if (client.field_1724 != null) {
                    // This switch expression over Mode has no default, so a new Mode constant will
                    // not compile until it gets a case here.
                    String modeName = switch (config.mode) {
                        case ALL_ORES -> "§aTất Cả Quặng (All Ores)";
                        case PRECIOUS_ONLY -> "§eChỉ Quặng Quý (Precious Only)";
                        case OFF -> "§cTắt Hiệu Ứng (Off)";
                    };
                    client.field_1724.method_7353(class_2561.method_43470("§6[Particle Ore] §fChế độ: " + modeName), true);
                }
            }

            // Bấm O để mở màn hình Cài Đặt
            while (configKeyMapping.method_1436()) {
                client.method_1507(new ParticleOreConfigScreen(client.field_1755));
            }

            // Bấm P để bật tắt Photo Mode
            while (photoKeyMapping.method_1436()) {
                ParticleOreConfig config = ParticleOreConfig.get();
                // Photo mode is saved here. The mode change above is saved inside cycleMode
                // instead.
                config.photoMode = !config.photoMode;
                ParticleOreConfig.save();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43469("message.tc_particle_ore.photo", class_2561.method_43471(config.photoMode ? "options.on" : "options.off")), true);
                }
            }
        });
    }
}
