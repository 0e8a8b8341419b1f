/*
 * Draws the procedural space sky in place of the vanilla sky disc while the shader is usable, and
 * skips the sun, moon and stars while SkyShader hides them. The preset's parameters reach the
 * shader as the colour modulator, each channel one byte of SkyShader.packedColor.
 */
package net.selrilor.client.mixin.sky;

import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.SkyRenderer;
import net.selrilor.client.compat.SkyPipeline;
import net.selrilor.client.sky.SkyShader;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkyRenderer.class)
public class SkyRendererMixin {

    /** The sky dome as a triangle fan: the zenith and 17 points around the horizon. */
    @Unique
    private static final int SELRILOR$DOME_VERTICES = 18;

    @Inject(method = "renderSkyDisc", at = @At("HEAD"), cancellable = true)
    private void selrilor$shaderSky(float r, float g, float b, CallbackInfo ci) {
        // The first call compiles the pipeline; a failure keeps the vanilla sky from then on.
        if (!SkyPipeline.usable()) return;
        int c = SkyShader.packedColor();
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Selrilor sky")) {
            pass.setPipeline(SkyPipeline.get());
            pass.setUniform("ColorModulator", new Vector4f((c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f,
                    (c & 255) / 255f, (c >>> 24) / 255f));
            pass.draw(0, SELRILOR$DOME_VERTICES);
        }
        ci.cancel();
    }

    @Inject(method = "renderSunMoonAndStars", at = @At("HEAD"), cancellable = true)
    private void selrilor$hideCelestials(float timeOfDay, CallbackInfo ci) {
        if (SkyShader.hideCelestials()) ci.cancel();
    }
}
