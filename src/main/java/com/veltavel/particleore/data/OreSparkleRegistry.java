/*
 * Maps blocks to sparkle settings (color, a precious flag and a style) and to dust colors. A
 * sparkle lookup tries three sources in turn: entries read from JSON resource files, the built-in
 * defaults, and then, if the config allows it, a guess from the block's id path, which is cached
 * in the defaults map. The static block fills the defaults and the dust map once, at class load.
 * JSON entries are read only after registerResourceReload has been called, and each reload
 * replaces them. A dust lookup tries an exact match first, then keywords in the path, and finally
 * the stoneDust entry.
 */
package com.veltavel.particleore.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltavel.particleore.config.ParticleOreConfig;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class OreSparkleRegistry {

    /**
     * JSON "style" values are upper-cased with Locale.ROOT before matching these names, so
     * "gold_glitter" selects GOLD_GLITTER.
     */
    public enum OreStyle {
        DIAMOND_CRYSTAL,
        EMERALD_SHARP,
        GOLD_GLITTER,
        LAPIS_SWIRL,
        REDSTONE_PULSE,
        AMETHYST_RESONANCE,
        COPPER_OXIDE,
        QUARTZ_RADIANT,
        DEBRIS_HEAVY,
        COMMON_SPARK
    }

    /**
     * The channels built in this class run from 0 to 1; one instance is shared by every block
     * registered with it.
     */
    public record SparkleData(float r, float g, float b, boolean isPrecious, OreStyle style) {}
    public record DustData(float r, float g, float b) {}

    /**
     * Holds the built-in entries plus the guesses cached by getSparkleData. Guesses are never
     * removed, because a reload clears only RESOURCE_ORE_MAP.
     */
    private static final Map<class_2248, SparkleData> ORE_MAP = new HashMap<>();
    /**
     * Filled only from JSON files and cleared on each reload; getSparkleData checks it first, so
     * it overrides both the defaults and the cached guesses.
     */
    private static final Map<class_2248, SparkleData> RESOURCE_ORE_MAP = new HashMap<>();
    /**
     * Written only at class load, so every key that getDustData falls back to is present and its
     * result is never null.
     */
    private static final Map<class_2248, DustData> DUST_MAP = new HashMap<>();

    static {
        registerDefaultOres();
        registerDefaultDusts();
    }

    public static void registerResourceReload() {
        // Without this call the listener is never registered and RESOURCE_ORE_MAP stays empty.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655("tc_particle_ore", "ore_effects");
            }

            @Override
            public void method_14491(class_3300 resourceManager) {
                loadResourceEntries(resourceManager);
            }
        });
    }

    private static void loadResourceEntries(class_3300 resourceManager) {
        // Clearing first means that blocks named only in files removed since the last reload stop
        // being overridden.
        RESOURCE_ORE_MAP.clear();
        // Only files whose path ends in .json, found under the ore_effects folder, are read.
        Map<class_2960, class_3298> resources = resourceManager.method_14488("ore_effects", id -> id.method_12832().endsWith(".json"));
        resources.forEach((id, resource) -> {
            try (BufferedReader reader = resource.method_43039()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                // The data is parsed once per file and the same instance is shared by every block
                // that file lists.
                SparkleData data = parseSparkleData(root);
                // If "blocks" is missing, this is null and the loop throws; the catch below then
                // skips the file.
                JsonArray blocks = root.getAsJsonArray("blocks");
                for (JsonElement element : blocks) {
                    class_2960 blockId = class_2960.method_12829(element.getAsString());
                    // Ids that fail to parse or are not registered are skipped without error.
                    if (blockId != null && class_7923.field_41175.method_10250(blockId)) {
                        // If two files name the same block, whichever file is processed last wins.
                        // If a later element throws, the blocks already put from this file stay in
                        // the map.
                        RESOURCE_ORE_MAP.put(class_7923.field_41175.method_10223(blockId), data);
                    }
                }
            } catch (Exception ignored) {
                // malformed entries are skipped
            }
        });
    }

    private static SparkleData parseSparkleData(JsonObject root) {
        String color = root.has("color") ? root.get("color").getAsString() : "#F2F2FF";
        // A color that is not hex makes parseInt throw, which drops the whole file in
        // loadResourceEntries. A short form is not expanded: "#FFF" becomes 0x000FFF, so red is 0,
        // green is 15/255 and blue is 1.
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        boolean precious = root.has("precious") && root.get("precious").getAsBoolean();
        OreStyle style = OreStyle.COMMON_SPARK;
        if (root.has("style")) {
            try {
                // An unknown name leaves COMMON_SPARK in place instead of failing the file.
                style = OreStyle.valueOf(root.get("style").getAsString().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Splits the value into its byte channels. For "#FF8000", 0xFF8000 >> 16 & 255 = 255 gives
        // 1.0, the middle byte 128 gives about 0.502, and the low byte 0 gives 0.
        return new SparkleData((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F, precious, style);
    }

    private static void registerDefaultOres() {
        // These values match the branches of resolveDynamicOreColor, so a guessed diamond, gold or
        // similar ore looks the same as a built-in one.
        SparkleData diamond = new SparkleData(0.45f, 0.98f, 1.0f, true, OreStyle.DIAMOND_CRYSTAL);
        ORE_MAP.put(class_2246.field_10442, diamond);
        ORE_MAP.put(class_2246.field_29029, diamond);

        SparkleData emerald = new SparkleData(0.3f, 1.0f, 0.5f, true, OreStyle.EMERALD_SHARP);
        ORE_MAP.put(class_2246.field_10013, emerald);
        ORE_MAP.put(class_2246.field_29220, emerald);

        SparkleData gold = new SparkleData(1.0f, 0.94f, 0.32f, true, OreStyle.GOLD_GLITTER);
        ORE_MAP.put(class_2246.field_10571, gold);
        ORE_MAP.put(class_2246.field_29026, gold);
        ORE_MAP.put(class_2246.field_23077, gold);

        SparkleData lapis = new SparkleData(0.35f, 0.65f, 1.0f, true, OreStyle.LAPIS_SWIRL);
        ORE_MAP.put(class_2246.field_10090, lapis);
        ORE_MAP.put(class_2246.field_29028, lapis);

        SparkleData redstone = new SparkleData(1.0f, 0.32f, 0.32f, true, OreStyle.REDSTONE_PULSE);
        ORE_MAP.put(class_2246.field_10080, redstone);
        ORE_MAP.put(class_2246.field_29030, redstone);

        SparkleData debris = new SparkleData(0.88f, 0.68f, 0.5f, true, OreStyle.DEBRIS_HEAVY);
        ORE_MAP.put(class_2246.field_22109, debris);

        SparkleData amethyst = new SparkleData(0.92f, 0.58f, 1.0f, true, OreStyle.AMETHYST_RESONANCE);
        ORE_MAP.put(class_2246.field_27161, amethyst);
        ORE_MAP.put(class_2246.field_27164, amethyst);
        ORE_MAP.put(class_2246.field_27163, amethyst);
        ORE_MAP.put(class_2246.field_27162, amethyst);

        SparkleData iron = new SparkleData(0.98f, 0.9f, 0.8f, false, OreStyle.COMMON_SPARK);
        ORE_MAP.put(class_2246.field_10212, iron);
        ORE_MAP.put(class_2246.field_29027, iron);

        SparkleData copper = new SparkleData(1.0f, 0.65f, 0.38f, false, OreStyle.COPPER_OXIDE);
        ORE_MAP.put(class_2246.field_27120, copper);
        ORE_MAP.put(class_2246.field_29221, copper);

        SparkleData coal = new SparkleData(0.9f, 0.92f, 0.98f, false, OreStyle.COMMON_SPARK);
        ORE_MAP.put(class_2246.field_10418, coal);
        ORE_MAP.put(class_2246.field_29219, coal);

        SparkleData quartz = new SparkleData(1.0f, 0.98f, 0.96f, false, OreStyle.QUARTZ_RADIANT);
        ORE_MAP.put(class_2246.field_10213, quartz);
    }

    private static void registerDefaultDusts() {
        // One shared instance serves each of the three blocks below.
        DustData stoneDust = new DustData(0.7f, 0.7f, 0.72f);
        DUST_MAP.put(class_2246.field_10340, stoneDust);
        DUST_MAP.put(class_2246.field_10445, stoneDust);
        DUST_MAP.put(class_2246.field_10115, stoneDust);
        DUST_MAP.put(class_2246.field_10508, new DustData(0.88f, 0.88f, 0.88f));
        DUST_MAP.put(class_2246.field_10474, new DustData(0.8f, 0.62f, 0.55f));
        DUST_MAP.put(class_2246.field_27165, new DustData(0.48f, 0.48f, 0.46f));

        DustData deepslateDust = new DustData(0.28f, 0.28f, 0.30f);
        DUST_MAP.put(class_2246.field_28888, deepslateDust);
        DUST_MAP.put(class_2246.field_29031, deepslateDust);

        DustData sandDust = new DustData(0.9f, 0.84f, 0.68f);
        DUST_MAP.put(class_2246.field_10102, sandDust);
        DUST_MAP.put(class_2246.field_10534, new DustData(0.88f, 0.55f, 0.35f));
        DUST_MAP.put(class_2246.field_10255, new DustData(0.65f, 0.62f, 0.62f));
        DUST_MAP.put(class_2246.field_9979, sandDust);

        DustData netherDust = new DustData(0.55f, 0.24f, 0.22f);
        DUST_MAP.put(class_2246.field_10515, netherDust);
        DUST_MAP.put(class_2246.field_23869, new DustData(0.22f, 0.20f, 0.24f));
        DUST_MAP.put(class_2246.field_22091, new DustData(0.38f, 0.38f, 0.40f));
    }

    public static SparkleData getSparkleData(class_2680 state) {
        class_2248 block = state.method_26204();

        // The lookup order is resource entries, then ORE_MAP, then a path guess.
        SparkleData resourceData = RESOURCE_ORE_MAP.get(block);
        if (resourceData != null) {
            return resourceData;
        }

        SparkleData cached = ORE_MAP.get(block);
        if (cached != null) {
            return cached;
        }

        class_2960 id = class_7923.field_41175.method_10221(block);
        String path = id.method_12832().toLowerCase();
        // The config flag is read only on a block's first miss. Once a block is cached below,
        // later lookups return it without checking the flag again.
        // "ore" must be a whole word of the path, so spore_blossom is not taken for an ore.
        if (ParticleOreConfig.get().enableModdedOres
                && (state.method_26164(C_ORES) || ("_" + path + "_").contains("_ore_"))) {
            // The guess is cached, so resolveDynamicOreColor runs at most once per block.
            SparkleData dynamicData = resolveDynamicOreColor(path);
            ORE_MAP.put(block, dynamicData);
            return dynamicData;
        }

        // Blocks that are not ores are not cached, so each call for them rebuilds the path and
        // checks the config again.
        return null;
    }

    public static List<class_2248> getRegisteredBlocks() {
        // The set removes blocks that appear in both maps.
        Set<class_2248> blocks = new HashSet<>(ORE_MAP.keySet());
        blocks.addAll(RESOURCE_ORE_MAP.keySet());
        List<class_2248> result = new ArrayList<>(blocks);
        // Sorting by id string gives a stable order. The list also contains any blocks guessed so
        // far, so it can grow between calls.
        result.sort(Comparator.comparing(block -> class_7923.field_41175.method_10221(block).toString()));
        return result;
    }

    /**
     * Checked on the block state in getSparkleData; it uses the registry's key with the id c:ores.
     */
    private static final class_6862<class_2248> C_ORES = class_6862.method_40092(
            class_7923.field_41175.method_30517(),
            class_2960.method_60655("c", "ores"));

    /**
     * The checks run in order and the first match wins. For example, "diamond_copper_ore" gets the
     * diamond settings, and "nether_gold_ore" stops at "gold" before reaching the "nether" test in
     * "netherite". Each call returns a new instance.
     */
    private static SparkleData resolveDynamicOreColor(String path) {
        if (path.contains("diamond")) {
            return new SparkleData(0.45f, 0.98f, 1.0f, true, OreStyle.DIAMOND_CRYSTAL);
        }
        if (path.contains("emerald")) {
            return new SparkleData(0.30f, 1.0f, 0.5f, true, OreStyle.EMERALD_SHARP);
        }
        if (path.contains("gold")) {
            return new SparkleData(1.0f, 0.94f, 0.32f, true, OreStyle.GOLD_GLITTER);
        }
        if (path.contains("lapis")) {
            return new SparkleData(0.35f, 0.65f, 1.0f, true, OreStyle.LAPIS_SWIRL);
        }
        if (path.contains("redstone")) {
            return new SparkleData(1.0f, 0.32f, 0.32f, true, OreStyle.REDSTONE_PULSE);
        }
        if (path.contains("amethyst")) {
            return new SparkleData(0.92f, 0.58f, 1.0f, true, OreStyle.AMETHYST_RESONANCE);
        }
        if (path.contains("copper")) {
            return new SparkleData(1.0f, 0.65f, 0.38f, false, OreStyle.COPPER_OXIDE);
        }
        if (path.contains("quartz")) {
            return new SparkleData(1.0f, 0.98f, 0.96f, false, OreStyle.QUARTZ_RADIANT);
        }
        if (path.contains("uranium") || path.contains("radioactive")) {
            return new SparkleData(0.35f, 1.0f, 0.3f, true, OreStyle.REDSTONE_PULSE);
        }
        if (path.contains("debris") || path.contains("netherite")) {
            return new SparkleData(0.88f, 0.68f, 0.5f, true, OreStyle.DEBRIS_HEAVY);
        }
        if (path.contains("silver") || path.contains("platinum")) {
            return new SparkleData(0.95f, 0.96f, 1.0f, true, OreStyle.DIAMOND_CRYSTAL);
        }
        if (path.contains("ruby")) {
            return new SparkleData(1.0f, 0.2f, 0.35f, true, OreStyle.EMERALD_SHARP);
        }
        if (path.contains("sapphire")) {
            return new SparkleData(0.25f, 0.5f, 1.0f, true, OreStyle.DIAMOND_CRYSTAL);
        }
        // Any other path gets a plain, non-precious spark.
        return new SparkleData(0.95f, 0.95f, 1.0f, false, OreStyle.COMMON_SPARK);
    }

    public static DustData getDustData(class_2680 state) {
        class_2248 block = state.method_26204();
        // This result is not cached: a block without an exact entry runs the keyword checks on
        // every call.
        DustData exact = DUST_MAP.get(block);
        if (exact != null) {
            return exact;
        }

        class_2960 id = class_7923.field_41175.method_10221(block);
        String path = id.method_12832().toLowerCase();
        // Order matters here too. A path containing both "deepslate" and "nether" gets deepslate
        // dust, and "red_sandstone_wall" matches "sand".
        if (path.contains("deepslate")) {
            return DUST_MAP.get(class_2246.field_28888);
        }
        if (path.contains("nether")) {
            return DUST_MAP.get(class_2246.field_10515);
        }
        if (path.contains("tuff")) {
            return DUST_MAP.get(class_2246.field_27165);
        }
        if (path.contains("sand")) {
            return DUST_MAP.get(class_2246.field_10102);
        }
        if (path.contains("blackstone")) {
            return DUST_MAP.get(class_2246.field_23869);
        }
        // The last fallback returns the stoneDust entry, so this method never returns null.
        return DUST_MAP.get(class_2246.field_10340);
    }
}
