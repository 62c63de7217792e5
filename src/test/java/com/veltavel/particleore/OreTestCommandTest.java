/*
 * Runs the /oretest command and reads the server commands it prints. The expected grid is built
 * from OreSparkleRegistry's registered blocks: a /fill that clears the area, then one /setblock
 * per ore, six to a row, then a chat line with the count. Clear must work once and then report
 * that no test area is left.
 */
package com.veltavel.particleore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veltavel.particleore.data.OreSparkleRegistry;

import java.util.List;

import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OreTestCommandTest {
    @BeforeEach
    void start() throws Exception {
        Game.reset();
    }

    @Test
    void oretestFillsTheGridThenSetsEveryRegisteredOreSortedSixToARowFromFiveAheadAndThreeLeft() throws Exception {
        List<String> ids = OreSparkleRegistry.getRegisteredBlocks().stream()
                .map(block -> class_7923.field_41175.method_10221(block).toString()).toList();
        // Rows are six wide, so with 13 ores the top row is 64 + 12 / 6 = 66.
        int top = 64 + (ids.size() - 1) / 6;
        for (String command : List.of("/oretest", "/oretest spawn")) {
            List<String> shown = Game.run(command).lines().toList();
            assertEquals("[to server] /fill -3 64 -5 2 " + top + " -5 minecraft:air replace", shown.get(1));
            for (int i = 0; i < ids.size(); i++) {
                // For example, the eighth ore (i = 7) goes to x = 7 % 6 - 3 = -2, y = 64 + 7 / 6 =
                // 65, z = -5.
                assertEquals("[to server] /setblock " + (i % 6 - 3) + " " + (64 + i / 6) + " -5 " + ids.get(i) + " replace", shown.get(2 + i));
            }
            assertEquals("[chat] Placed " + ids.size() + " ore blocks to test", shown.get(2 + ids.size()));
        }
        // The setblock lines must already be in sorted id order.
        assertEquals(ids.stream().sorted().toList(), ids);
    }

    @Test
    void clearEmptiesTheLastGridOnceThenReportsThatThereIsNoTestArea() throws Exception {
        // The area cleared reaches six blocks above the grid's top row; with the player at 10 70
        // -5 facing east, the grid stands at x 15, from z -8 to -3.
        int top = 64 + (OreSparkleRegistry.getRegisteredBlocks().size() - 1) / 6 + 6;
        Game.run("/oretest", "player 10 70 -5 east", "/oretest");
        assertEquals(String.join("\n", "> /oretest clear", "[to server] /fill 15 70 -8 15 " + top + " -3 minecraft:air replace",
                "[chat] Cleared the ore test area", "> /oretest clear", "[chat error] There is no ore test area to clear", ""),
                Game.run("/oretest clear", "/oretest clear"));
    }
}
