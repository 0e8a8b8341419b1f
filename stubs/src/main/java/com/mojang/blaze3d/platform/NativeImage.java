/* Stand-in for Blaze3D's NativeImage: an ARGB image kept in a BufferedImage. */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final BufferedImage image;
    /** Bumped on every change, so drawn copies of the image know when they are stale. */
    private int version;

    /**
     * The clear flag is ignored: a new BufferedImage always starts fully transparent, while
     * Blaze3D leaves the memory uncleared when clear is false.
     */
    public NativeImage(int width, int height, boolean clear) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("Not an image");
        BufferedImage argb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.getGraphics().drawImage(src, 0, 0, null);
        return new NativeImage(argb);
    }

    public static NativeImage read(byte[] bytes) throws IOException {
        return read(new ByteArrayInputStream(bytes));
    }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }

    public void setPixel(int x, int y, int argb) {
        image.setRGB(x, y, argb);
        version++;
    }

    public BufferedImage image() { return image; }
    public int version() { return version; }

    @Override public void close() {}
}
