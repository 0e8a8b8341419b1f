/*
 * Sends the local player's mouse turns to free look while it is active, so the player's own yaw
 * and pitch stay where they were.
 */
package net.selrilor.client.mixin.freelook;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.selrilor.client.feature.FreeLook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public class FreeLookTurnMixin {

    @Inject(method = "turn", at = @At("HEAD"), cancellable = true)
    private void selrilor$turnFreeLook(double yRot, double xRot, CallbackInfo ci) {
        // Only the local player's turns are taken; other entities turn as usual.
        if (FreeLook.active() && (Object) this == Minecraft.getInstance().player) {
            FreeLook.turn(yRot, xRot);
            ci.cancel();
        }
    }
}
