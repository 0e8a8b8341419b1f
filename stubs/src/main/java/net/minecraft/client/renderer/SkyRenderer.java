/*
 * Stand-in for Minecraft's SkyRenderer: the sky disc, then the sun, moon and stars, each a render
 * pass on the device; the passes of the last frame are recorded for the game's "print sky".
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Vector4f;

public class SkyRenderer {
    /** Vertices of the sky disc, a triangle fan around the zenith. */
    private static final int SKY_DISC_VERTICES = 18;

    public void renderSky(long gameTime) {
        RenderSystem.getDevice().beginFrame();
        renderSkyDisc(0.47f, 0.65f, 1f);
        renderSunMoonAndStars(gameTime % 24000L / 24000f);
    }

    public void renderSkyDisc(float r, float g, float b) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Sky disc")) {
            pass.setPipeline(RenderPipelines.SKY);
            pass.setUniform("ColorModulator", new Vector4f(r, g, b, 1f));
            pass.draw(0, SKY_DISC_VERTICES);
        }
    }

    public void renderSunMoonAndStars(float timeOfDay) {
        try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Sun, moon and stars")) {
            pass.setPipeline(RenderPipelines.CELESTIAL);
            pass.setUniform("ColorModulator", new Vector4f(1f, 1f, 1f, 1f));
            pass.draw(0, 8);
        }
    }
}
