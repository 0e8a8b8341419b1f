/* Stand-in for Blaze3D's CommandEncoder: opens render passes on its device. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class CommandEncoder {
    private final GpuDevice device;

    CommandEncoder(GpuDevice device) { this.device = device; }

    public RenderPass createRenderPass(Supplier<String> label) { return new RenderPass(device, label); }
}
