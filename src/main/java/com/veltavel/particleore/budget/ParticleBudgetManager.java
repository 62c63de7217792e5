package com.veltavel.particleore.budget;

import com.veltavel.particleore.config.ParticleOreConfig;

import net.minecraft.class_310;

/**
 * A single per-tick particle cap, shared by every caller through static state.
 */
public class ParticleBudgetManager {
    private static long currentTick = -1L;
    private static int particlesSpawnedThisTick = 0;

    /**
     * Xin ngân sách hạt cho tick hiện tại.
     * Tự động reset bộ đếm nếu qua tick mới.
     *
     * @param worldTick Thời gian game thế giới hiện tại.
     * @param count Số lượng hạt mong muốn tạo ra.
     * @return true nếu vẫn còn đủ ngân sách cho tick này, false nếu đã vượt ngưỡng.
     */
    public static boolean requestParticleBudget(long worldTick, int count) {
        // A new tick resets the counter. currentTick starts at -1, so the first call always resets
        // it.
        if (worldTick != currentTick) {
            currentTick = worldTick;
            particlesSpawnedThisTick = 0;
        }

        ParticleOreConfig config = ParticleOreConfig.get();
        // For example, the default 75 gives 75 at MEDIUM and 165 at ULTRA (75 * 2.2).
        int maxBudget = (int) (config.maxParticlesPerTick * config.density.getMultiplier());

        // Adaptive Budget: giảm ngân sách khi FPS của client thấp
        if (config.adaptiveDensity) {
            int fps = class_310.method_1551().method_47599();
            // Below 35 FPS, 165 drops to 82. Below 55 FPS, it drops to 123. The floor is 10, and
            // an FPS of 0 changes nothing.
            if (fps > 0 && fps < 35) {
                maxBudget = Math.max(10, maxBudget / 2);
            } else if (fps > 0 && fps < 55) {
                maxBudget = Math.max(10, (int) (maxBudget * 0.75f));
            }
        }

        // A request that would go over the cap is refused whole and uses up nothing.
        if (particlesSpawnedThisTick + count > maxBudget) {
            return false;
        }

        particlesSpawnedThisTick += count;
        return true;
    }

    /**
     * Lấy suy hao cường độ hạt dựa trên khoảng cách bình phương.
     * Khoảng cách <= 6 block: 1.0
     * Khoảng cách <= 10 block: 0.7
     * Khoảng cách xa hơn: 0.4
     *
     * @param distSq khoảng cách bình phương so với camera.
     * @return scale multiplier từ 0.4 tới 1.0.
     */
    public static float getDistanceFalloff(double distSq) {
        // The thresholds are squared distances: 36 is 6 blocks and 100 is 10 blocks. Both bounds
        // are inclusive.
        if (distSq <= 36.0) {
            return 1.0f;
        } else if (distSq <= 100.0) {
            return 0.7f;
        } else {
            return 0.4f;
        }
    }
}
