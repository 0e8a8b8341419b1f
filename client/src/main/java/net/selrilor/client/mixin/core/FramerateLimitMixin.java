/*
 * Caps the game's reported framerate limit using DynamicFps, after the game has computed its own
 * value.
 */
package net.selrilor.client.mixin.core;

import com.mojang.blaze3d.platform.FramerateLimitTracker;

import net.selrilor.client.perf.DynamicFps;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FramerateLimitTracker.class)
public class FramerateLimitMixin {

    @Inject(method = "getFramerateLimit", at = @At("RETURN"), cancellable = true)
    private void selrilor$dynamicFps(CallbackInfoReturnable<Integer> cir) {
        // DynamicFps.limit only ever returns the given value or something lower, so this hook can
        // lower the limit but never raise it.
        int limit = DynamicFps.limit(cir.getReturnValueI());
        // The return value is replaced only when it actually changed.
        if (limit != cir.getReturnValueI()) cir.setReturnValue(limit);
    }
}
