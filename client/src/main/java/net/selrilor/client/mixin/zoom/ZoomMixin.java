/*
 * Passes the camera's computed field of view through Zoom.apply on every call, so zoom scales
 * whatever FOV the game already chose.
 */
package net.selrilor.client.mixin.zoom;

import net.minecraft.client.Camera;
import net.selrilor.client.feature.Zoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class ZoomMixin {

    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void selrilor$zoom(CallbackInfoReturnable<Float> cir) {
        // Always overrides the return value; when not zooming, Zoom.apply has to return its input
        // to leave FOV unchanged.
        cir.setReturnValue(Zoom.apply(cir.getReturnValueF()));
    }
}
