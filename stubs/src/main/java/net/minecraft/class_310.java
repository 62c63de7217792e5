package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): the player, world, open screen and particles, the
 * frame rate it reports, and the client tick.
 */
public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_702 field_1713 = new class_702();
    public final class_636 interactionManager = new class_636(this);
    private final class_634 networkHandler = new class_634();
    public boolean paused;
    public int fps = 60;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1493() {
        return paused;
    }

    public int method_47599() {
        return fps;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(427, 240);
        }
    }

    /** Unless paused, world time goes on and the particles tick; then the end-of-tick listeners run. */
    public void tick() {
        if (!paused) {
            field_1687.time++;
            field_1713.tick();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(this);
        }
    }
}
