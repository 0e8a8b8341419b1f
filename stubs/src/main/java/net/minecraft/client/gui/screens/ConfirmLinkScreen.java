/* Stand-in for Minecraft's ConfirmLinkScreen: shows the link; Esc goes back without opening it. */
package net.minecraft.client.gui.screens;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final Screen lastScreen;
    private final URI uri;

    private ConfirmLinkScreen(Screen lastScreen, URI uri) {
        super(Component.translatable("chat.link.confirmTrusted"));
        this.lastScreen = lastScreen;
        this.uri = uri;
    }

    /**
     * Unlike the game's screen, this one has no buttons to open or copy the link.
     */
    public static void confirmLinkNow(Screen lastScreen, URI uri) {
        Minecraft.getInstance().setScreen(new ConfirmLinkScreen(lastScreen, uri));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        super.extractRenderState(g, mouseX, mouseY, a);
        g.text(font, uri.toString(), (width - font.width(uri.toString())) / 2, 40, 0xFFAAAAAA, false);
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
