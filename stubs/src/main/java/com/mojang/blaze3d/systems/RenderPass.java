/* Stand-in for Blaze3D's RenderPass: records the pipeline, uniforms and vertex count it drew in the device's frame log. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.joml.Vector4f;

public class RenderPass implements AutoCloseable {
    private final GpuDevice device;
    private final String label;
    private RenderPipeline pipeline;
    private final Map<String, Vector4f> uniforms = new LinkedHashMap<>();

    RenderPass(GpuDevice device, Supplier<String> label) {
        this.device = device;
        this.label = label.get();
    }

    public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
    public void setUniform(String name, Vector4f value) { uniforms.put(name, new Vector4f(value)); }

    /**
     * Draw only writes a line to the device's log and ignores first, where Blaze3D's pass issues a
     * GPU draw starting at that vertex.
     */
    public void draw(int first, int count) {
        StringBuilder b = new StringBuilder(label + ": " + pipeline + " x" + count);
        uniforms.forEach((k, v) -> b.append(String.format(java.util.Locale.ROOT, " %s=(%.3f, %.3f, %.3f, %.3f)", k, v.x, v.y, v.z, v.w)));
        device.log(b.toString());
    }

    @Override public void close() {}
}
