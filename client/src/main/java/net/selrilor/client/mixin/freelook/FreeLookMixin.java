/*
 * Points the camera along free look's own yaw and pitch while free look is active, in place of the
 * camera entity's facing, so the view turns while the player keeps its facing.
 */
package net.selrilor.client.mixin.freelook;

import net.minecraft.client.Camera;
import net.selrilor.client.feature.FreeLook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Camera.class)
public abstract class FreeLookMixin {

    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    @Redirect(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setRotation(FF)V"))
    private void selrilor$freeLook(Camera camera, float yRot, float xRot) {
        // The view returns to the entity's facing on the first frame after free look ends.
        if (FreeLook.active()) setRotation(FreeLook.yaw(), FreeLook.pitch());
        else setRotation(yRot, xRot);
    }
}
