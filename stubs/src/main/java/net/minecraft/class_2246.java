package net.minecraft;

import java.util.Set;

/**
 * Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names, registered under their ids. Air is
 * not opaque; amethyst buds are not opaque and need no tool; sand and gravel need no tool; the rest are opaque and
 * need a pickaxe.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", 0.0F, false, false);
    public static final class_2248 field_10442 = register("diamond_ore", 3.0F, true, true);
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", 4.5F, true, true);
    public static final class_2248 field_10013 = register("emerald_ore", 3.0F, true, true);
    public static final class_2248 field_29220 = register("deepslate_emerald_ore", 4.5F, true, true);
    public static final class_2248 field_10571 = register("gold_ore", 3.0F, true, true);
    public static final class_2248 field_29026 = register("deepslate_gold_ore", 4.5F, true, true);
    public static final class_2248 field_23077 = register("nether_gold_ore", 3.0F, true, true);
    public static final class_2248 field_10090 = register("lapis_ore", 3.0F, true, true);
    public static final class_2248 field_29028 = register("deepslate_lapis_ore", 4.5F, true, true);
    public static final class_2248 field_10080 = register("redstone_ore", 3.0F, true, true);
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", 4.5F, true, true);
    public static final class_2248 field_22109 = register("ancient_debris", 30.0F, true, true);
    public static final class_2248 field_27161 = register("amethyst_cluster", 1.5F, false, false);
    public static final class_2248 field_27162 = register("large_amethyst_bud", 1.5F, false, false);
    public static final class_2248 field_27163 = register("medium_amethyst_bud", 1.5F, false, false);
    public static final class_2248 field_27164 = register("small_amethyst_bud", 1.5F, false, false);
    public static final class_2248 field_10212 = register("iron_ore", 3.0F, true, true);
    public static final class_2248 field_29027 = register("deepslate_iron_ore", 4.5F, true, true);
    public static final class_2248 field_27120 = register("copper_ore", 3.0F, true, true);
    public static final class_2248 field_29221 = register("deepslate_copper_ore", 4.5F, true, true);
    public static final class_2248 field_10418 = register("coal_ore", 3.0F, true, true);
    public static final class_2248 field_29219 = register("deepslate_coal_ore", 4.5F, true, true);
    public static final class_2248 field_10213 = register("nether_quartz_ore", 3.0F, true, true);
    public static final class_2248 field_10340 = register("stone", 1.5F, true, true);
    public static final class_2248 field_10445 = register("cobblestone", 2.0F, true, true);
    public static final class_2248 field_10115 = register("andesite", 1.5F, true, true);
    public static final class_2248 field_10508 = register("diorite", 1.5F, true, true);
    public static final class_2248 field_10474 = register("granite", 1.5F, true, true);
    public static final class_2248 field_27165 = register("tuff", 1.5F, true, true);
    public static final class_2248 field_28888 = register("deepslate", 3.0F, true, true);
    public static final class_2248 field_29031 = register("cobbled_deepslate", 3.5F, true, true);
    public static final class_2248 field_10102 = register("sand", 0.5F, true, false);
    public static final class_2248 field_10534 = register("red_sand", 0.5F, true, false);
    public static final class_2248 field_10255 = register("gravel", 0.6F, true, false);
    public static final class_2248 field_9979 = register("sandstone", 0.8F, true, true);
    public static final class_2248 field_10515 = register("netherrack", 0.4F, true, true);
    public static final class_2248 field_23869 = register("blackstone", 1.5F, true, true);
    public static final class_2248 field_22091 = register("basalt", 1.25F, true, true);

    private class_2246() {
    }

    private static class_2248 register(String path, float hardness, boolean opaque, boolean needsTool) {
        // Every block gets an empty tag set, so any tag test on its state is false here, unlike
        // Minecraft, where these ores belong to tags such as mineable/pickaxe.
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path),
                new class_2248(hardness, opaque, needsTool, Set.of()));
    }
}
