package com.veltavel.particleore.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_638;

/**
 * Utility for finding which faces of a block are visible (exposed).
 */
public class ExposedFaceHelper {

    /**
     * Returns a list of directions where the face is exposed
     * (adjacent block is air or not a full block).
     */
    public static List<class_2350> findExposedFaces(class_638 level, class_2338 pos) {
        List<class_2350> exposed = new ArrayList<>(6);

        // Faces are added in values() order, one at most per direction; the list is empty when
        // every neighbour fails both checks.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(dir);
            class_2680 neighborState = level.method_8320(neighbor);

            // The second check runs only when the first is false.
            if (neighborState.method_26215()
                    || !neighborState.method_26216(level, neighbor)) {
                exposed.add(dir);
            }
        }

        return exposed;
    }
}
