/* Stand-in for Minecraft's AbstractTexture: a texture the GUI can draw, here an image in memory. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public abstract class AbstractTexture implements AutoCloseable {
    public abstract NativeImage image();

    @Override public void close() {}
}
