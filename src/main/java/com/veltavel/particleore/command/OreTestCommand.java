/*
 * Registers a client-side "oretest" command whose bare form and "spawn" subcommand build a test
 * grid, and whose "clear" subcommand removes it. Spawn places every block from OreSparkleRegistry
 * in front of the player, six per row, by sending fill and setblock command strings, then stores
 * the grid's two corners in static fields. Clear empties that stored box with air and resets the
 * corners, so it only works after a spawn in the same session.
 */
package com.veltavel.particleore.command;

import com.veltavel.particleore.data.OreSparkleRegistry;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public final class OreTestCommand {
    private static final int COLUMNS = 6;
    /**
     * Both corners are null until the first spawn and again after each clear; clear relies on this
     * to detect a missing grid.
     */
    private static class_2338 lastMinimum;
    private static class_2338 lastMaximum;

    private OreTestCommand() {
    }

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("oretest")
                .executes(context -> spawn(context.getSource()))
                .then(ClientCommandManager.literal("spawn").executes(context -> spawn(context.getSource())))
                .then(ClientCommandManager.literal("clear").executes(context -> clear(context.getSource())))));
    }

    private static int spawn(FabricClientCommandSource source) {
        List<class_2248> blocks = OreSparkleRegistry.getRegisteredBlocks();
        class_2350 forward = source.getPlayer().method_5735();
        class_2350 side = forward.method_10170();
        // Starts five steps along the facing direction and three steps back along the side
        // direction, so the grid's six columns sit roughly centred in front of the player.
        class_2338 base = source.getPlayer().method_24515().method_10079(forward, 5).method_10079(side, -3);
        // Ceiling division: 13 blocks gives (13 + 5) / 6 = 3 rows. An empty list still yields 1
        // row, so the corners always describe a valid box.
        int rows = Math.max(1, (blocks.size() + COLUMNS - 1) / COLUMNS);
        lastMinimum = base;
        // The far corner uses the same column and row offsets as the placement loop, with the last
        // column (5) and the last row.
        lastMaximum = base.method_10079(side, COLUMNS - 1).method_10086(rows - 1);
        // Wipes the whole box before placing, so blocks left from an earlier grid at the same spot
        // do not mix with the new one.
        sendFill(source, lastMinimum, lastMaximum, "minecraft:air");

        for (int index = 0; index < blocks.size(); index++) {
            // Index 7 lands in column 7 % 6 = 1 and row 7 / 6 = 1.
            class_2338 target = base.method_10079(side, index % COLUMNS).method_10086(index / COLUMNS);
            String blockId = class_7923.field_41175.method_10221(blocks.get(index)).toString();
            source.getClient().method_1562().method_45730("setblock " + coordinates(target) + " " + blockId + " replace");
        }

        source.sendFeedback(class_2561.method_43469("command.tc_particle_ore.spawned", blocks.size()));
        return blocks.size();
    }

    private static int clear(FabricClientCommandSource source) {
        if (lastMinimum == null || lastMaximum == null) {
            source.sendError(class_2561.method_43471("command.tc_particle_ore.no_test_area"));
            return 0;
        }

        sendFill(source, lastMinimum, lastMaximum, "minecraft:air");
        lastMinimum = null;
        lastMaximum = null;
        source.sendFeedback(class_2561.method_43471("command.tc_particle_ore.cleared"));
        return 1;
    }

    private static void sendFill(FabricClientCommandSource source, class_2338 from, class_2338 to, String blockId) {
        source.getClient().method_1562().method_45730("fill " + coordinates(from) + " " + coordinates(to) + " " + blockId + " replace");
    }

    private static String coordinates(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
