/*
 * Feeds BlockBreakParticleHandler from two methods of class_636. At the head of method_2899 the
 * block state at pos is read from field_3712.field_1687 and cached, so onBlockDestroyed receives
 * the state as it was before the call ran. At the return, that cached state and the last recorded
 * face are passed on if the call returned true, and break tracking is then reset. Each method_2902
 * call updates the tracked position, face and accumulated progress, then calls onBlockHitting. The
 * injections share the three tracking fields, so the face passed on destroy is whatever the latest
 * method_2902 call stored.
 */
package com.veltavel.particleore.mixin;

import com.veltavel.particleore.handler.BlockBreakParticleHandler;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class MultiPlayerGameModeMixin {

    @Shadow
    @Final
    private class_310 field_3712;

    /**
     * Set at the head of method_2899 and cleared only after a true return; after a false return
     * the old value stays until the next head injection overwrites it.
     */
    @Unique
    private class_2680 tc$cachedStateBeforeDestroy;
    @Unique
    private class_2338 tc$activeBreakingPos;
    /**
     * Starts as class_2350.field_11036, so a destroy with no earlier method_2902 call still passes
     * a non-null face.
     */
    @Unique
    private class_2350 tc$activeBreakingFace = class_2350.field_11036;
    @Unique
    private float tc$breakingProgress;

    @Inject(method = "method_2899", at = @At("HEAD"))
    private void tc$beforeDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (this.field_3712.field_1687 != null) {
            this.tc$cachedStateBeforeDestroy = this.field_3712.field_1687.method_8320(pos);
        }
    }

    @Inject(method = "method_2899", at = @At("RETURN"))
    private void tc$afterDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // The handler is told only about calls that returned true, and only when a world is
        // present and a state was cached at the head.
        if (cir.getReturnValue() && this.field_3712.field_1687 != null && this.tc$cachedStateBeforeDestroy != null) {
            BlockBreakParticleHandler.onBlockDestroyed(this.field_3712.field_1687, pos, this.tc$activeBreakingFace,
                    this.tc$cachedStateBeforeDestroy, this.field_3712.field_1724);
            this.tc$cachedStateBeforeDestroy = null;
            this.tc$activeBreakingPos = null;
            this.tc$breakingProgress = 0.0F;
        }
    }

    @Inject(method = "method_2902", at = @At("HEAD"))
    private void tc$onContinueDestroyBlock(class_2338 pos, class_2350 direction, CallbackInfoReturnable<Boolean> cir) {
        if (this.field_3712.field_1687 != null) {
            class_2680 state = this.field_3712.field_1687.method_8320(pos);
            // A different position restarts progress at zero. So does having no position tracked,
            // because equals(null) is false. The stored key comes from method_10062 rather than
            // from pos itself.
            if (!pos.equals(this.tc$activeBreakingPos)) {
                this.tc$activeBreakingPos = pos.method_10062();
                this.tc$breakingProgress = 0.0F;
            }
            this.tc$activeBreakingFace = direction;
            if (this.field_3712.field_1724 != null) {
                // Example: method_26165 returning 0.3 on each call gives 0.3, 0.6 and 0.9, then
                // 1.0 on the fourth call because of the cap. If field_1724 is null, progress stays
                // unchanged but the handler is still called.
                this.tc$breakingProgress = Math.min(1.0f,
                        this.tc$breakingProgress + state.method_26165(this.field_3712.field_1724, this.field_3712.field_1687, pos));
            }
            BlockBreakParticleHandler.onBlockHitting(this.field_3712.field_1687, pos, direction, state,
                    this.field_3712.field_1724, this.tc$breakingProgress);
        }
    }
}
