/*
 * Builds and checks the render pipeline for the procedural space sky. get creates the pipeline
 * once and caches it. usable asks the GPU device to precompile it on first use and records a
 * failure in SkyShader.broken, which later calls read without compiling again. recheck clears both
 * the checked flag and the broken flag, so the next usable call compiles afresh.
 */
package net.selrilor.client.compat;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.selrilor.client.SelrilorClient;
import net.selrilor.client.sky.SkyShader;

import org.slf4j.LoggerFactory;

/**
 * The render pipeline for the procedural space sky, built from vanilla's matrix,
 * fog and globals snippets.
 */
public final class SkyPipeline {

    private static RenderPipeline pipeline;
    /**
     * Whether the compile check has run; stays true until recheck resets it.
     */
    private static boolean checked;

    private SkyPipeline() {}

    public static RenderPipeline get() {
        if (pipeline == null) {
            Identifier shader = Identifier.fromNamespaceAndPath(SelrilorClient.MOD_ID, "core/space_sky");
            // Uses the same resource id for the vertex and fragment shader, and position-only
            // vertices drawn as a triangle fan.
            pipeline = RenderPipeline.builder(RenderPipelines.MATRICES_FOG_SNIPPET, RenderPipelines.GLOBALS_SNIPPET)
                    .withLocation(Identifier.fromNamespaceAndPath(SelrilorClient.MOD_ID, "pipeline/space_sky"))
                    .withVertexShader(shader)
                    .withFragmentShader(shader)
                    .withVertexFormat(DefaultVertexFormat.POSITION, VertexFormat.Mode.TRIANGLE_FAN)
                    .build();
        }
        return pipeline;
    }

    /**
     * True when the sky should be drawn this frame. The first call asks the device for
     * the compiled pipeline and caches the verdict, so a broken shader costs one failed
     * compile instead of one per frame.
     */
    public static boolean usable() {
        // When the shader is switched off, no compile is attempted and checked stays false.
        if (!SkyShader.active()) return false;
        if (!checked) {
            // Set before compiling, so even a thrown error counts as the one check.
            checked = true;
            try {
                // Both an invalid result and any Throwable mark the shader broken, so errors never
                // escape into the render loop.
                if (!RenderSystem.getDevice().precompilePipeline(get()).isValid()) fail(null);
            } catch (Throwable t) {
                fail(t);
            }
        }
        // Returns the stored verdict, so a later change to SkyShader.broken elsewhere is honoured
        // too.
        return !SkyShader.broken;
    }

    /** Forget a previous failure, so the next use tries the shader again. */
    public static void recheck() {
        checked = false;
        SkyShader.broken = false;
    }

    private static void fail(Throwable t) {
        SkyShader.broken = true;
        LoggerFactory.getLogger("Selrilor/Sky").error("Sky shader failed to compile; using the vanilla sky", t);
    }
}
