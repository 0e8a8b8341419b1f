/* Stand-in for Minecraft's DynamicTexture: a texture made from a NativeImage in code. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private final NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
        this.pixels = pixels;
    }

    @Override public NativeImage image() { return pixels; }

    @Override public String toString() { return label.get(); }
}
