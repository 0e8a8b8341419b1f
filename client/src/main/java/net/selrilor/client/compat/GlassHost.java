/*
 * Adapts one GlassScreen to the vanilla Screen lifecycle. Drawing passes each frame's
 * GuiGraphicsExtractor, wrapped in a fresh Gfx26 tied to this host, to the glass screen's backdrop
 * and frame calls. Input events are unpacked from Minecraft's event records into plain
 * coordinates, buttons, key codes and strings before delegation. The constructor links the glass
 * screen back to this host, so the glass can reach its wrapper.
 */
package net.selrilor.client.compat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.selrilor.client.ui.GlassScreen;

/**
 * One {@link GlassScreen} served as a {@link Screen}, every event translated into
 * the glass screen's own terms first.
 */
public class GlassHost extends Screen implements Hosts.Host {

    private final GlassScreen glass;

    GlassHost(GlassScreen glass) {
        super(Component.literal(glass.title));
        this.glass = glass;
        // Back-reference set here, so the glass screen can reach its host before init runs.
        glass.host = this;
    }

    @Override public GlassScreen glass() { return glass; }

    /** Draws the vanilla panorama onto this screen. */
    void drawPanorama(GuiGraphicsExtractor g) { extractPanorama(g, 0f); }

    /**
     * Screen dimensions are handed over on every init, which also runs after a resize, letting the
     * glass screen lay itself out again.
     */
    @Override protected void init() { glass.init(width, height); }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        glass.renderBackdrop(new Gfx26(g, this));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        glass.renderFrame(new Gfx26(g, this), mouseX, mouseY);
    }

    @Override public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Stored before delegating so the glass screen's mouseClicked can read whether this click
        // was a double click.
        glass.doubleClick = doubleClick;
        return glass.mouseClicked(e.x(), e.y(), e.button());
    }

    @Override public boolean mouseReleased(MouseButtonEvent e) {
        return glass.mouseReleased(e.x(), e.y(), e.button());
    }

    @Override public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        return glass.mouseDragged(e.x(), e.y(), e.button(), dx, dy);
    }

    @Override public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Only the vertical scroll amount is passed on; horizontal scroll is dropped.
        return glass.mouseScrolled(mx, my, sy);
    }

    @Override public boolean keyPressed(KeyEvent e) {
        return glass.keyPressed(e.key(), e.modifiers());
    }

    @Override public boolean charTyped(CharacterEvent e) {
        return glass.charTyped(e.codepointAsString());
    }

    @Override public void tick() { glass.tick(); }

    @Override public void removed() {
        // Text input is ended before the glass screen's own removed hook runs.
        glass.endTextInput();
        glass.removed();
    }

    @Override public void onClose() { glass.onClose(); }

    /**
     * The glass screen decides whether the game pauses while it is open.
     */
    @Override public boolean isPauseScreen() { return glass.pausesGame(); }
}
