/* Stand-in for Minecraft's Overlay: drawn above every screen while set (the loading overlay). */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class Overlay {
    public abstract void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a);
}
