/*
 * Stand-in for Blaze3D's GpuDevice. There is no GPU here: render passes are logged, and precompiling a pipeline reads its vertex
 * and fragment sources (assets/<ns>/shaders/<path>.vsh and .fsh) and fails when either is missing
 * or empty; nothing is compiled.
 */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.io.InputStream;

import net.minecraft.resources.Identifier;

public class GpuDevice {
    private final java.util.List<String> frameLog = new java.util.ArrayList<>();

    public CommandEncoder createCommandEncoder() { return new CommandEncoder(this); }

    /** Starts a new frame's log of drawn passes. */
    public void beginFrame() { frameLog.clear(); }

    void log(String pass) { frameLog.add(pass); }

    /** The passes drawn since the frame began. */
    public java.util.List<String> frameLog() { return frameLog; }

    public CompiledRenderPipeline precompilePipeline(RenderPipeline pipeline) {
        boolean ok = source(pipeline.getVertexShader(), "vsh") && source(pipeline.getFragmentShader(), "fsh");
        return new CompiledRenderPipeline(pipeline, ok);
    }

    private static boolean source(Identifier id, String ext) {
        if (id == null) return false;
        String path = "assets/" + id.namespace() + "/shaders/" + id.path() + "." + ext;
        try (InputStream in = GpuDevice.class.getClassLoader().getResourceAsStream(path)) {
            return in != null && !new String(in.readAllBytes()).isBlank();
        } catch (Exception e) {
            return false;
        }
    }

    public record CompiledRenderPipeline(RenderPipeline pipeline, boolean isValid) {}
}
