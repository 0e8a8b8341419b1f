/*
 * Stand-in for Minecraft's Screen: size, lifecycle (init on open and resize, tick, removed) and
 * input hooks. The plain stand-in screens draw only their title over the panorama (no world) or a
 * dark wash (in a world); Esc closes a screen through onClose.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        extractBackground(g, mouseX, mouseY, a);
        g.nextStratum();
        extractRenderState(g, mouseX, mouseY, a);
    }

    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        if (minecraft.level == null) extractPanorama(g, a);
        else g.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        g.text(font, title, (width - font.width(title)) / 2, 20, 0xFFFFFFFF, true);
    }

    /** The menu panorama: here a sky-to-ground gradient with a horizon band. */
    protected void extractPanorama(GuiGraphicsExtractor g, float a) {
        g.fillGradient(0, 0, width, height / 2, 0xFF3A6EA5, 0xFF9CC3E6);
        g.fillGradient(0, height / 2, width, height, 0xFF4E7A3A, 0xFF2C4422);
    }

    /**
     * The input hooks here reach no widgets and return false; the game's Screen passes clicks,
     * drags, scrolls and typed characters on to its child widgets.
     */
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) { return false; }
    public boolean mouseReleased(MouseButtonEvent e) { return false; }
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) { return false; }
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }
    public boolean charTyped(CharacterEvent e) { return false; }

    /**
     * Only Escape is handled here; the game's Screen also moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(KeyEvent e) {
        if (e.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() { minecraft.setScreen(null); }

    public void tick() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
}
