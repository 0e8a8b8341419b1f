/*
 * The Gfx surface over one frame's GuiGraphicsExtractor: each call maps to one extractor call in
 * the client's font, layers map to strata, and the panorama is drawn through the hosting
 * GlassHost when there is one (the HUD has none, so it draws no panorama).
 */
package net.selrilor.client.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.selrilor.client.ui.Gfx;

/**
 * {@link Gfx} for Minecraft 26's extractor-based GUI rendering.
 */
public final class Gfx26 implements Gfx {

    /**
     * The extractor for the frame being drawn; every call below delegates to it.
     */
    private final GuiGraphicsExtractor g;
    /**
     * May be null, as for the HUD, and panorama checks for that before use.
     */
    private final GlassHost host;

    public Gfx26(GuiGraphicsExtractor g, GlassHost host) {
        this.g = g;
        this.host = host;
    }

    /**
     * Looked up on each call rather than stored, so text always uses the client's current font.
     */
    private static Font font() {
        return Minecraft.getInstance().font;
    }

    @Override public int width() { return g.guiWidth(); }
    @Override public int height() { return g.guiHeight(); }
    /**
     * The window reports its scale as a double and the cast truncates it, so a scale of 2.5 would
     * come out as 2.
     */
    @Override public int guiScale() { return (int) Minecraft.getInstance().getWindow().getGuiScale(); }

    @Override public void fill(int x1, int y1, int x2, int y2, int argb) { g.fill(x1, y1, x2, y2, argb); }

    @Override
    public void gradient(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb) {
        g.fillGradient(x1, y1, x2, y2, topArgb, bottomArgb);
    }

    @Override public void text(String s, int x, int y, int argb, boolean shadow) { g.text(font(), s, x, y, argb, shadow); }
    @Override public void text(Component c, int x, int y, int argb, boolean shadow) { g.text(font(), c, x, y, argb, shadow); }

    @Override
    public void text(FormattedCharSequence seq, int x, int y, int argb, boolean shadow) {
        g.text(font(), seq, x, y, argb, shadow);
    }

    /**
     * Each push needs a matching pop; translate and scale change only the current matrix, so they
     * are undone when it is popped.
     */
    @Override public void push() { g.pose().pushMatrix(); }
    @Override public void pop() { g.pose().popMatrix(); }
    @Override public void translate(float x, float y) { g.pose().translate(x, y); }
    @Override public void scale(float sx, float sy) { g.pose().scale(sx, sy); }

    /**
     * Clipping stays on until noScissor is called, so callers must pair the two calls, as
     * TextField's draw does.
     */
    @Override public void scissor(int x1, int y1, int x2, int y2) { g.enableScissor(x1, y1, x2, y2); }
    @Override public void noScissor() { g.disableScissor(); }

    @Override public void item(ItemStack stack, int x, int y) { g.item(stack, x, y); }
    @Override public void itemOverlay(ItemStack stack, int x, int y) { g.itemDecorations(font(), stack, x, y); }

    @Override
    public void texture(Identifier tex, int x, int y, int w, int h) {
        // The texture size is passed as w and h with UV at 0,0, so the UV range runs from 0 to 1
        // and the whole image is stretched over the w by h rectangle.
        g.blit(RenderPipelines.GUI_TEXTURED, tex, x, y, 0f, 0f, w, h, w, h);
    }

    @Override
    public void blit(Identifier tex, int x, int y, int w, int h, float u, float v,
                     int regionW, int regionH, int texW, int texH, int argb) {
        // Samples a regionW by regionH area starting at (u, v) in a texW by texH texture, draws it
        // over w by h and tints it with argb; for example, u 16, regionW 16 and texW 64 give a U
        // range of 0.25 to 0.5.
        g.blit(RenderPipelines.GUI_TEXTURED, tex, x, y, u, v, w, h, regionW, regionH, texW, texH, argb);
    }

    /**
     * Anything drawn after this call goes into a new stratum above what came before.
     */
    @Override public void nextLayer() { g.nextStratum(); }
    /**
     * Blurs everything drawn before the current stratum.
     */
    @Override public void blurBehind() { g.blurBeforeThisStratum(); }

    @Override
    public void panorama() {
        if (host != null) host.drawPanorama(g);
    }
}
