/*
 * Stand-in for Minecraft's GuiGraphicsExtractor: draws one frame's GUI straight into a
 * BufferedImage with AWT. Coordinates are GUI units, scaled by the window's GUI scale and the pose
 * stack; scissors are kept as a stack of device-space rectangles. Every string drawn is also
 * logged with where it starts in GUI units, so the game's "print text" can list what the frame
 * showed and where.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Paints each call at once onto the frame image through AWT instead of drawing through the GPU,
 * and keeps a shared cache of tinted texture regions keyed by image identity, image version,
 * region and colour, so unchanged blits reuse them.
 */
public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D g;
    private final float scale;
    private final int guiWidth, guiHeight;
    private final TextureManager textures;
    private final List<String> textLog;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    /** Tinted texture regions, so repeated nine-slice blits don't re-tint every frame. */
    private static final Map<String, BufferedImage> TINTED = new LinkedHashMap<>(256, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, BufferedImage> e) { return size() > 1024; }
    };

    public GuiGraphicsExtractor(BufferedImage image, int guiScale, TextureManager textures, List<String> textLog) {
        this.image = image;
        this.g = image.createGraphics();
        this.scale = guiScale;
        this.guiWidth = image.getWidth() / guiScale;
        this.guiHeight = image.getHeight() / guiScale;
        this.textures = textures;
        this.textLog = textLog;
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }
    public Matrix3x2fStack pose() { return pose; }

    private void transform() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        Matrix3x2f m = pose;
        t.concatenate(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
        g.setTransform(t);
        g.setClip(null);
        if (!scissors.isEmpty()) {
            g.setTransform(new AffineTransform());
            g.setClip(scissors.peek());
            g.setTransform(t);
        }
        g.setComposite(AlphaComposite.SrcOver);
    }

    private static Color color(int argb) {
        return new Color(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        if (argb >>> 24 == 0) return;
        transform();
        g.setColor(color(argb));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        if ((top | bottom) >>> 24 == 0) return;
        transform();
        g.setPaint(new GradientPaint(0, y1, color(top), 0, y2, color(bottom)));
        g.fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
        g.setPaint(null);
    }

    public void text(Font font, String s, int x, int y, int argb, boolean shadow) {
        text(font, FormattedCharSequence.of(FormattedText.of(s, Style.EMPTY)), x, y, argb, shadow);
    }

    public void text(Font font, Component c, int x, int y, int argb, boolean shadow) {
        text(font, FormattedCharSequence.of(c), x, y, argb, shadow);
    }

    public void text(Font font, FormattedCharSequence seq, int x, int y, int argb, boolean shadow) {
        if (argb >>> 24 == 0) return;
        StringBuilder all = new StringBuilder();
        seq.accept((s, st) -> all.append(s));
        if (textLog != null && !all.toString().isBlank()) {
            Matrix3x2f m = pose;
            textLog.add(all + " @ " + Math.round(m.m00 * x + m.m10 * y + m.m20) + "," + Math.round(m.m01 * x + m.m11 * y + m.m21));
        }
        if (shadow) draw(font, seq, x + 1, y + 1, (argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2, true);
        draw(font, seq, x, y, argb, false);
    }

    private void draw(Font font, FormattedCharSequence seq, float x, float y, int argb, boolean isShadow) {
        transform();
        g.setFont(font.awt);
        float[] cx = {x};
        seq.accept((s, st) -> {
            int c = st.getColor() != null && !isShadow ? (argb & 0xFF000000) | st.getColor() : argb;
            g.setColor(color(c));
            float w = font.runWidth(s, st);
            if (font.usable(st)) {
                g.drawString(s, cx[0], y + 7f);
            } else {
                for (int i = 0; i < s.codePointCount(0, s.length()); i++)
                    g.draw(new Rectangle2D.Float(cx[0] + i * Font.MISSING_GLYPH + 0.5f, y + 0.5f, Font.MISSING_GLYPH - 2, 7));
            }
            cx[0] += w;
        });
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        float[] a = {x1, y1}, b = {x2, y2};
        Matrix3x2f m = pose;
        Rectangle r = new Rectangle(
                Math.round((m.m00 * a[0] + m.m10 * a[1] + m.m20) * scale),
                Math.round((m.m01 * a[0] + m.m11 * a[1] + m.m21) * scale), 0, 0);
        r.add(Math.round((m.m00 * b[0] + m.m10 * b[1] + m.m20) * scale), Math.round((m.m01 * b[0] + m.m11 * b[1] + m.m21) * scale));
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r);
    }

    public void disableScissor() {
        // Popping with no scissor open does nothing here, whereas the real scissor stack throws an
        // IllegalStateException on underflow.
        if (!scissors.isEmpty()) scissors.pop();
    }

    /** Items are drawn as a 16×16 tile coloured from the item's id, with its initial. */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String id = stack.getItem().id();
        int rgb = 0x404040 | (id.hashCode() & 0x7F7F7F) + 0x303030;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        String initial = id.substring(id.lastIndexOf('_') + 1, id.lastIndexOf('_') + 2).toUpperCase();
        draw(Minecraft.getInstance().font, FormattedCharSequence.of(FormattedText.of(initial, Style.EMPTY)), x + 5, y + 4, 0xFFFFFFFF, false);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) text(font, String.valueOf(stack.getCount()), x + 10, y + 9, 0xFFFFFFFF, true);
    }

    public void blit(RenderPipeline pipeline, Identifier tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        blit(pipeline, tex, x, y, u, v, w, h, w, h, texW, texH, 0xFFFFFFFF);
    }

    public void blit(RenderPipeline pipeline, Identifier tex, int x, int y, float u, float v, int w, int h,
                     int regionW, int regionH, int texW, int texH, int argb) {
        AbstractTexture t = textures.getTexture(tex);
        if (t == null || argb >>> 24 == 0 || w <= 0 || h <= 0) return;
        NativeImage img = t.image();
        int iw = img.getWidth(), ih = img.getHeight();
        int sx = Math.round(u * iw / texW), sy = Math.round(v * ih / texH);
        int sw = Math.max(1, Math.round(regionW * (float) iw / texW)), sh = Math.max(1, Math.round(regionH * (float) ih / texH));
        String key = System.identityHashCode(img) + "/" + img.version() + "/" + sx + "," + sy + "," + sw + "," + sh + "," + argb;
        BufferedImage region = TINTED.computeIfAbsent(key, k -> tint(img.image(), sx, sy, sw, sh, argb));
        transform();
        g.drawImage(region, x, y, w, h, null);
    }

    private static BufferedImage tint(BufferedImage src, int sx, int sy, int sw, int sh, int argb) {
        BufferedImage out = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_ARGB);
        int ta = argb >>> 24, tr = argb >> 16 & 255, tg = argb >> 8 & 255, tb = argb & 255;
        for (int j = 0; j < sh; j++) for (int i = 0; i < sw; i++) {
            int p = src.getRGB(Math.min(src.getWidth() - 1, sx + i), Math.min(src.getHeight() - 1, sy + j));
            int a = (p >>> 24) * ta / 255, r = (p >> 16 & 255) * tr / 255, gg = (p >> 8 & 255) * tg / 255, b = (p & 255) * tb / 255;
            out.setRGB(i, j, a << 24 | r << 16 | gg << 8 | b);
        }
        return out;
    }

    /** Starts a new stratum: everything drawn so far is final. Drawing is immediate here, so nothing is left to flush. */
    public void nextStratum() {
    }

    /** Blurs what the image holds so far, by shrinking it to a quarter and stretching it back. */
    public void blurBeforeThisStratum() {
        int w = image.getWidth(), h = image.getHeight();
        BufferedImage small = new BufferedImage(Math.max(1, w / 4), Math.max(1, h / 4), BufferedImage.TYPE_INT_ARGB);
        Graphics2D s = small.createGraphics();
        s.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        s.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
        s.dispose();
        g.setTransform(new AffineTransform());
        g.setClip(null);
        g.setComposite(AlphaComposite.Src);
        g.drawImage(small, 0, 0, w, h, null);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public void dispose() { g.dispose(); }
}
