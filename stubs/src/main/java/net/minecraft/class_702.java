package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

/**
 * Stand-in for Minecraft's ParticleManager (class_702): it makes the registered factories with the sprites of
 * their particle definitions, creates particles through them, ticks them and drops the dead.
 */
public class class_702 {
    public final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    public final List<class_703> particles = new ArrayList<>();

    /** Each texture that assets/NS/particles/PATH.json names must stand at assets/NS/textures/particle/NAME.png. */
    public void loadFactories(class_3300 resources) throws IOException {
        for (Map.Entry<class_2396<?>, ParticleFactoryRegistry.PendingParticleFactory<?>> pending
                : ParticleFactoryRegistry.getInstance().pending.entrySet()) {
            class_2960 id = class_7923.field_41180.method_10221(pending.getKey());
            class_3298 definition = resources.get(new class_2960(id.namespace(), "particles/" + id.path() + ".json"));
            if (definition == null) {
                throw new IllegalStateException("Missing particle definition for " + id);
            }
            List<String> sprites = new ArrayList<>();
            try (Reader reader = definition.method_43039()) {
                for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                    class_2960 texture = class_2960.method_12829(name.getAsString());
                    if (resources.get(new class_2960(texture.namespace(), "textures/particle/" + texture.path() + ".png")) == null) {
                        throw new IllegalStateException("Missing texture " + texture + " of particle " + id);
                    }
                    sprites.add(texture.toString());
                }
            }
            // The sprite index is min(n-1, age*n/maxAge), so with 4 sprites, age 10 of 20 gives 2;
            // Minecraft uses age*(n-1)/maxAge, which gives 1.
            factories.put(pending.getKey(), pending.getValue().create(
                    (age, maxAge) -> sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, maxAge)))));
        }
    }

    /** A simple particle type is its own effect, so the effect finds its factory; a type with none gives null. */
    @SuppressWarnings("unchecked")
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_707<class_2394> factory = (class_707<class_2394>) factories.get(effect);
        class_703 particle = factory == null ? null
                : factory.method_3090(effect, class_310.method_1551().field_1687, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) {
            // The particle is live at once; Minecraft queues new particles until its next tick.
            particles.add(particle);
        }
        return particle;
    }

    public void tick() {
        for (class_703 particle : List.copyOf(particles)) {
            particle.method_3070();
        }
        particles.removeIf(particle -> particle.field_3843);
    }
}
