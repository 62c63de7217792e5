/*
 * Builds the mod's settings screen as a column of buttons that edit the shared ParticleOreConfig
 * object in place, so each click changes the live settings at once and relabels its own button.
 * Every click handler follows the same pattern: change one field, then rebuild the label from the
 * new value using one of the static label helpers at the bottom. Numeric settings step through a
 * fixed ladder and wrap back to the lowest step. Closing the screen, either with the done button
 * or through method_25419, writes the config to disk and shows the parent screen again.
 */
package com.veltavel.particleore.screen;

import com.veltavel.particleore.config.ParticleOreConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ParticleOreConfigScreen extends class_437 {
	/**
	 * Screen shown again on close; it is passed to method_1507 as is, so whatever the caller
	 * supplied is what the player returns to.
	 */
	private final class_437 parent;

	public ParticleOreConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.tc_particle_ore.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		ParticleOreConfig config = ParticleOreConfig.get();

		// The layout is 204 pixels wide and centred: a full-width button spans all 204, and paired
		// buttons are 100 each with a 4-pixel gap, so the right-hand one starts at left + 104.
		int left = this.field_22789 / 2 - 102;
		// Rows are 24 pixels apart starting at top. The done button sits at top + 148, a little
		// below the budget row at top + 120, so the whole block is roughly centred vertically.
		int top = this.field_22790 / 2 - 82;
		int half = 100;

		this.method_37063(class_4185.method_46430(modeLabel(config), b -> {
			config.cycleMode();
			b.method_25355(modeLabel(config));
		}).method_46434(left, top, 204, 20).method_46431());

		this.method_37063(class_4185.method_46430(densityLabel(config), b -> {
			// Advances to the next Density constant in declaration order; the modulo wraps the
			// last constant back to the first.
			config.density = ParticleOreConfig.Density.values()[(config.density.ordinal() + 1) % ParticleOreConfig.Density.values().length];
			b.method_25355(densityLabel(config));
		}).method_46434(left, top + 24, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(toggleLabel("config.tc_particle_ore.dust", config.enableDust), b -> {
			config.enableDust = !config.enableDust;
			b.method_25355(toggleLabel("config.tc_particle_ore.dust", config.enableDust));
		}).method_46434(left + half + 4, top + 24, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(toggleLabel("config.tc_particle_ore.aura", config.enableProximityAura), b -> {
			config.enableProximityAura = !config.enableProximityAura;
			b.method_25355(toggleLabel("config.tc_particle_ore.aura", config.enableProximityAura));
		}).method_46434(left, top + 48, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(toggleLabel("config.tc_particle_ore.adaptive", config.adaptiveDensity), b -> {
			config.adaptiveDensity = !config.adaptiveDensity;
			b.method_25355(toggleLabel("config.tc_particle_ore.adaptive", config.adaptiveDensity));
		}).method_46434(left + half + 4, top + 48, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(toggleLabel("config.tc_particle_ore.modded", config.enableModdedOres), b -> {
			config.enableModdedOres = !config.enableModdedOres;
			b.method_25355(toggleLabel("config.tc_particle_ore.modded", config.enableModdedOres));
		}).method_46434(left, top + 72, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(toggleLabel("config.tc_particle_ore.photo", config.photoMode), b -> {
			config.photoMode = !config.photoMode;
			b.method_25355(toggleLabel("config.tc_particle_ore.photo", config.photoMode));
		}).method_46434(left + half + 4, top + 72, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(distanceLabel(config), b -> {
			// Steps 4, 8, …, 24 and then wraps to 4. A value that is off the ladder, such as 6,
			// keeps adding 4 (10, 14, 18, 22, 26) until it reaches 24 or more, and then resets to
			// 4.
			config.renderDistance = config.renderDistance >= 24 ? 4 : config.renderDistance + 4;
			b.method_25355(distanceLabel(config));
		}).method_46434(left, top + 96, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(bloomLabel(config), b -> {
			// Steps 0.5, 0.75, …, 1.5 and then wraps to 0.5, so a click at 1.5 or above always
			// lands back on 0.5.
			config.bloomStrength = config.bloomStrength >= 1.5F ? 0.5F : config.bloomStrength + 0.25F;
			b.method_25355(bloomLabel(config));
		}).method_46434(left + half + 4, top + 96, half, 20).method_46431());

		this.method_37063(class_4185.method_46430(budgetLabel(config), b -> {
			// Cycles 25, 50, …, 150 and then back to 25.
			config.maxParticlesPerTick = config.maxParticlesPerTick >= 150 ? 25 : config.maxParticlesPerTick + 25;
			b.method_25355(budgetLabel(config));
		}).method_46434(left, top + 120, 204, 20).method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419())
				.method_46434(left, top + 148, 204, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		// Draws the title centred 26 pixels above the first button row, in white. It is drawn
		// after super, so it sits on top of what super rendered.
		graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 108, 0xFFFFFF);
	}

	@Override
	public void method_25419() {
		// Saving happens before switching screens, so every way of closing this screen persists
		// the edits made through the buttons.
		ParticleOreConfig.save();
		class_310.method_1551().method_1507(parent);
	}

	private static class_2561 modeLabel(ParticleOreConfig config) {
		return class_2561.method_43469("config.tc_particle_ore.mode", config.mode.name());
	}

	private static class_2561 densityLabel(ParticleOreConfig config) {
		return class_2561.method_43469("config.tc_particle_ore.density", config.density.name());
	}

	private static class_2561 toggleLabel(String key, boolean value) {
		// The on/off word is itself a translatable text passed as the argument, so both the label
		// and its state follow the client language.
		return class_2561.method_43469(key, class_2561.method_43471(value ? "options.on" : "options.off"));
	}

	private static class_2561 distanceLabel(ParticleOreConfig config) {
		return class_2561.method_43469("config.tc_particle_ore.distance", config.renderDistance);
	}

	private static class_2561 bloomLabel(ParticleOreConfig config) {
		// Formats to two decimals so that quarter steps show as, for example, 0.75 or 1.25.
		return class_2561.method_43469("config.tc_particle_ore.bloom", String.format("%.2f", config.bloomStrength));
	}

	private static class_2561 budgetLabel(ParticleOreConfig config) {
		return class_2561.method_43469("config.tc_particle_ore.budget", config.maxParticlesPerTick);
	}
}
