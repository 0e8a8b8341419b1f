/*
 * Routes every screen change and screen query through the game client, so screens, the HUD and
 * features read the open screen, open a new one, and learn whether the GUI is hidden (F1) or an
 * overlay such as the loading overlay is showing, from one place.
 */
package net.selrilor.client.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Screen navigation helpers over {@link Minecraft}.
 */
public final class Nav {

    private Nav() {}

    /** The open screen, or null in game. */
    public static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** Opens a screen through the game, so its routing and lifecycle apply; null closes it. */
    public static void setScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }

    /** True while the player hides the GUI (F1). */
    public static boolean hudHidden() {
        return Minecraft.getInstance().options.hideGui;
    }

    /** True while the game shows an overlay above every screen. */
    public static boolean overlayActive() {
        return Minecraft.getInstance().getOverlay() != null;
    }
}
