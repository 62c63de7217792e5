/*
 * Runs once per client tick to place ore particles around the player. Each tick it samples 75
 * random block positions in a box around the player. Every position holding an ore that
 * OreSparkleRegistry knows and the current mode allows gets two things: it is recorded in
 * TRACKED_ORES, and it may get aura dust and a star sparkle on one of its exposed faces. After the
 * sampling, when dust is enabled, the tracked ores are walked and each one that is due drops
 * falling dust and is rescheduled. Every spawn first asks ParticleBudgetManager for budget, except
 * the extra dust that follows a diamond or amethyst star. TRACKED_ORES is static and is cleared
 * whenever the client level object changes.
 */
package com.veltavel.particleore.ticker;

import com.veltavel.particleore.budget.ParticleBudgetManager;
import com.veltavel.particleore.config.ParticleOreConfig;
import com.veltavel.particleore.data.OreSparkleRegistry;
import com.veltavel.particleore.light.TorchLightSampler;
import com.veltavel.particleore.particle.ModParticles;
import com.veltavel.particleore.particle.SparkleStarParticle;
import com.veltavel.particleore.util.ExposedFaceHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

public class OreSparkleTicker {
	private static final int SAMPLES_PER_TICK = 75;
	/**
	 * Squared block distance, so the proximity aura only applies to ores within 5 blocks of the
	 * player.
	 */
	private static final double PROXIMITY_DIST_SQ = 25.0;
	private static final int MAX_TRACKED_ORES = 128;

	/**
	 * Maps each ore position to the game time at which it next becomes eligible to drop falling
	 * dust. Its insertion order serves as the eviction order, and setValue does not change that
	 * order.
	 */
	private static final Map<class_2338, Long> TRACKED_ORES = new LinkedHashMap<>();
	private static class_638 trackedLevel;

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(OreSparkleTicker::onClientTick);
	}

	private static void onClientTick(class_310 client) {
		// Skips the tick while the game is paused or when no level or player exists, so the code
		// below can use both without null checks.
		if (client.method_1493() || client.field_1687 == null || client.field_1724 == null) return;
		ParticleOreConfig config = ParticleOreConfig.get();
		if (config.mode == ParticleOreConfig.Mode.OFF) return;

		class_638 level = client.field_1687;
		class_746 player = client.field_1724;
		class_5819 random = level.field_9229;
		class_2338 center = player.method_24515();
		if (trackedLevel != level) {
			trackedLevel = level;
			TRACKED_ORES.clear();
		}

		for (int i = 0; i < SAMPLES_PER_TICK; i++) {
			// Photo mode widens the radius by 4, capped at 24. With renderDistance 16 the radius
			// is 16 normally and 20 in photo mode; with renderDistance 22 it is 24.
			int radius = config.photoMode ? Math.min(24, config.renderDistance + 4) : config.renderDistance;
			// Height is half the radius with a floor of 4: radius 16 gives dy in −8..8, and radius
			// 4 still gives −4..4.
			int verticalRadius = Math.max(4, radius / 2);
			// The nextInt bound of 2r+1 minus r gives a uniform offset in −r..r inclusive.
			int dx = random.method_43048(radius * 2 + 1) - radius;
			int dy = random.method_43048(verticalRadius * 2 + 1) - verticalRadius;
			int dz = random.method_43048(radius * 2 + 1) - radius;
			class_2338 checkPos = center.method_10069(dx, dy, dz);
			class_2680 state = level.method_8320(checkPos);
			OreSparkleRegistry.SparkleData sparkle = OreSparkleRegistry.getSparkleData(state);
			if (sparkle == null) continue;
			if (config.mode == ParticleOreConfig.Mode.PRECIOUS_ONLY && !sparkle.isPrecious()) continue;

			// Tracking happens before the particle call, so an ore with no exposed face is still
			// tracked. The dust loop re-checks faces itself.
			trackOre(checkPos, level.method_8510(), random);
			processOreParticles(level, checkPos, sparkle, player, config, random);
		}

		if (config.enableDust) spawnTrackedFallingDust(level, player, config, random);
	}

	private static void trackOre(class_2338 pos, long gameTime, class_5819 random) {
		// An immutable copy is stored because a mutable position used as a map key could change
		// and break later lookups.
		class_2338 immutablePos = pos.method_10062();
		if (TRACKED_ORES.containsKey(immutablePos)) return;
		// Evict the oldest tracked ore once the limit is reached
		if (TRACKED_ORES.size() >= MAX_TRACKED_ORES) {
			Iterator<class_2338> iterator = TRACKED_ORES.keySet().iterator();
			iterator.next();
			iterator.remove();
		}
		// The first dust is due 0 to 5 ticks after discovery, which staggers ores found in the
		// same tick.
		TRACKED_ORES.put(immutablePos, gameTime + random.method_43048(6));
	}

	private static void spawnTrackedFallingDust(class_638 level, class_746 player, ParticleOreConfig config, class_5819 random) {
		long gameTime = level.method_8510();
		// This range uses renderDistance without the photo-mode widening.
		double maxDistance = config.renderDistance + 2.0;
		Iterator<Map.Entry<class_2338, Long>> iterator = TRACKED_ORES.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<class_2338, Long> entry = iterator.next();
			class_2338 pos = entry.getKey();
			OreSparkleRegistry.SparkleData data = OreSparkleRegistry.getSparkleData(level.method_8320(pos));
			// The entry is dropped once the block no longer maps to sparkle data, for example
			// after being mined, once the mode leaves it out, or once it is out of range.
			if (data == null || (config.mode == ParticleOreConfig.Mode.PRECIOUS_ONLY && !data.isPrecious())
					|| player.method_5707(pos.method_46558()) > maxDistance * maxDistance) {
				iterator.remove();
				continue;
			}
			// Ores that are not yet due are skipped, but they stay tracked.
			if (gameTime < entry.getValue()) continue;

			List<class_2350> faces = ExposedFaceHelper.findExposedFaces(level, pos);
			if (!faces.isEmpty() && ParticleBudgetManager.requestParticleBudget(gameTime, 1)) {
				class_2350 direction = faces.get(random.method_43048(faces.size()));
				spawnFallingDust(level, pos, direction, data, config, random);
			}
			// Reschedules 5 to 7 ticks ahead even when no dust was spawned, whether because no
			// face was exposed or because the budget was refused.
			entry.setValue(gameTime + 5L + random.method_43048(3));
		}
	}

	private static void spawnFallingDust(class_638 level, class_2338 pos, class_2350 dir, OreSparkleRegistry.SparkleData data, ParticleOreConfig config, class_5819 random) {
		// 0.54 places the origin 0.04 past the chosen face, just outside the block. The jitter
		// adds up to ±0.325 on each axis.
		double ox = pos.method_10263() + 0.5 + dir.method_10148() * 0.54 + (random.method_43058() - 0.5) * 0.65;
		double oy = pos.method_10264() + 0.5 + dir.method_10164() * 0.54 + (random.method_43058() - 0.5) * 0.65;
		double oz = pos.method_10260() + 0.5 + dir.method_10165() * 0.54 + (random.method_43058() - 0.5) * 0.65;
		// Photo mode slows the dust to 45% speed. Vertical speed is always negative, between
		// −0.012 and −0.022 per tick before scaling, so the dust sinks.
		double speed = config.photoMode ? 0.45 : 1.0;
		class_703 dust = class_310.method_1551().field_1713.method_3056(
				ModParticles.SPARKLE_DUST, ox, oy, oz,
				(random.method_43058() - 0.5) * 0.012 * speed,
				(-0.012 - random.method_43058() * 0.01) * speed,
				(random.method_43058() - 0.5) * 0.012 * speed
		);
		if (dust != null) {
			TorchLightSampler.applyLightReaction(dust, level, ox, oy, oz, data.r(), data.g(), data.b());
		}
	}

	private static void processOreParticles(class_638 level, class_2338 pos, OreSparkleRegistry.SparkleData data, class_746 player, ParticleOreConfig config, class_5819 random) {
		List<class_2350> exposedFaces = ExposedFaceHelper.findExposedFaces(level, pos);
		if (exposedFaces.isEmpty()) return;
		class_2350 dir = exposedFaces.get(random.method_43048(exposedFaces.size()));

		double distSq = player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
		// Budget is only requested after every other condition and the 14% roll pass; &&
		// short-circuits, so failed rolls consume no budget.
		if (config.enableProximityAura && distSq <= PROXIMITY_DIST_SQ && random.method_43057() <= 0.14F && ParticleBudgetManager.requestParticleBudget(level.method_8510(), 1)) {
			spawnAuraDust(level, pos, dir, data, config, random);
		}

		// Example: a precious ore with a density multiplier of 1.0 and a falloff of 0.5 gets 0.10
		// × 1.0 × 0.5 = 0.05, a 5% chance on each sampled hit.
		float spawnChance = (data.isPrecious() ? 0.10F : 0.055F) * config.density.getMultiplier() * ParticleBudgetManager.getDistanceFalloff(distSq);
		if (random.method_43057() <= spawnChance && ParticleBudgetManager.requestParticleBudget(level.method_8510(), 1)) {
			spawnStarSparkle(level, pos, dir, data, config, random);
		}
	}

	private static void spawnAuraDust(class_638 level, class_2338 pos, class_2350 dir, OreSparkleRegistry.SparkleData data, ParticleOreConfig config, class_5819 random) {
		double ox = pos.method_10263() + 0.5 + dir.method_10148() * 0.54 + (random.method_43058() - 0.5) * 0.8;
		double oy = pos.method_10264() + 0.5 + dir.method_10164() * 0.54 + (random.method_43058() - 0.5) * 0.8;
		double oz = pos.method_10260() + 0.5 + dir.method_10165() * 0.54 + (random.method_43058() - 0.5) * 0.8;
		double speedMul = config.photoMode ? 0.4 : 1.0;
		double vx = (random.method_43058() - 0.5) * 0.008 * speedMul;
		// Vertical speed ranges from +0.004 to −0.004, so aura dust drifts both up and down rather
		// than falling.
		double vy = (0.004 - random.method_43058() * 0.008) * speedMul;
		double vz = (random.method_43058() - 0.5) * 0.008 * speedMul;
		class_703 dust = class_310.method_1551().field_1713.method_3056(ModParticles.SPARKLE_DUST, ox, oy, oz, vx, vy, vz);
		if (dust != null) TorchLightSampler.applyLightReaction(dust, level, ox, oy, oz, data.r(), data.g(), data.b());
	}

	private static void spawnStarSparkle(class_638 level, class_2338 pos, class_2350 dir, OreSparkleRegistry.SparkleData data, ParticleOreConfig config, class_5819 random) {
		double ox = pos.method_10263() + 0.5 + dir.method_10148() * 0.54 + (random.method_43058() - 0.5) * 0.7;
		double oy = pos.method_10264() + 0.5 + dir.method_10164() * 0.54 + (random.method_43058() - 0.5) * 0.7;
		double oz = pos.method_10260() + 0.5 + dir.method_10165() * 0.54 + (random.method_43058() - 0.5) * 0.7;
		double speedMul = config.photoMode ? 0.4 : 1.0;
		double vx = (dir.method_10148() * 0.02 + (random.method_43058() - 0.5) * 0.012) * speedMul;
		// Stars always rise at 0.02 to 0.035 and are also pushed outward along the face's x and z.
		double vy = (0.02 + random.method_43058() * 0.015) * speedMul;
		double vz = (dir.method_10165() * 0.02 + (random.method_43058() - 0.5) * 0.012) * speedMul;
		class_703 p = class_310.method_1551().field_1713.method_3056(
				ModParticles.SPARKLE_STAR,
				ox, oy, oz, vx, vy, vz
		);
		// Style and light reaction are applied only when the engine returns a SparkleStarParticle.
		// A null result fails instanceof, so it is skipped.
		if (p instanceof SparkleStarParticle star) {
			star.setOreStyle(data.style());
			TorchLightSampler.applyLightReaction(star, level, ox, oy, oz, data.r(), data.g(), data.b());
		}

		// The 60% extra aura for these two styles is decided whether or not the star particle was
		// actually created.
		if (data.style() == OreSparkleRegistry.OreStyle.DIAMOND_CRYSTAL || data.style() == OreSparkleRegistry.OreStyle.AMETHYST_RESONANCE) {
			if (random.method_43057() <= 0.60F) spawnAuraDust(level, pos, dir, data, config, random);
		}
	}
}
