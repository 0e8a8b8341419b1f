/*
 * Gathers the Minecraft and Fabric calls that screens and the renderer need behind static methods.
 * Glass screens become vanilla screens through GlassHost, key mappings go through Fabric's
 * KeyMappingHelper, and one HUD layer is appended that hands a host-less Gfx26 to HudManager every
 * frame. Focus changes of text widgets are reported to the client for a given host screen.
 */
package net.selrilor.client.compat;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.selrilor.client.SelrilorClient;
import net.selrilor.client.hud.HudManager;
import net.selrilor.client.ui.GlassScreen;

/**
 * Version specific glue that a glass screen or the renderer needs, in one place:
 * wrapping a {@link GlassScreen} as a {@link Screen}, and registering keys and HUD
 * elements with Fabric.
 */
public final class Hosts {

    private Hosts() {}

    /** A {@link Screen} that is really a {@link GlassScreen}. */
    public interface Host {
        GlassScreen glass();
    }

    /** A {@link Screen} carrying this glass screen. */
    public static Screen wrap(GlassScreen glass) {
        return new GlassHost(glass);
    }

    /** Tells the client that a text widget on this host gained or lost focus. */
    public static void textInput(Screen host, boolean focused) {
        // A null host is ignored, so callers need not check whether a glass screen is already
        // hosted.
        if (host != null) Minecraft.getInstance().onTextInputFocusChange(host, focused);
    }

    /** Register a keybinding with Fabric. */
    public static KeyMapping registerKey(KeyMapping key) {
        // Callers must keep the returned mapping, as SelrilorClient does, because that instance is
        // the one queried each tick.
        return KeyMappingHelper.registerKeyMapping(key);
    }

    /** Register the HUD layer that draws Selrilor's HUD components every frame. */
    public static void registerHud() {
        Identifier layer = Identifier.fromNamespaceAndPath(SelrilorClient.MOD_ID, "hud");
        // Added last, so this layer draws on top of the HUD elements registered before it; the
        // null host marks drawing outside any screen.
        HudElementRegistry.addLast(layer, (g, delta) -> HudManager.render(new Gfx26(g, null), false));
    }
}
