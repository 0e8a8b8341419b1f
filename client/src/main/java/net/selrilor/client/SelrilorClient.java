/*
 * Boots the client side of the mod: loads the config, sets up the HUD and combat features,
 * registers four keys under one "selrilor:main" category and hooks a tick handler. Each end of
 * client tick drains clicks on the HUD editor and mod menu keys, then advances free look and
 * combat. The free look and zoom keys are only registered here; FreeLook.tick and Zoom read them
 * later.
 */
package net.selrilor.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.selrilor.client.compat.Hosts;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.feature.Combat;
import net.selrilor.client.feature.FreeLook;
import net.selrilor.client.feature.Keybinds;
import net.selrilor.client.hud.HudManager;
import net.selrilor.client.screen.HudEditorScreen;
import net.selrilor.client.screen.ModMenuScreen;
import org.lwjgl.glfw.GLFW;

public class SelrilorClient implements ClientModInitializer {

    public static final String MOD_ID = "selrilor";

    @Override
    public void onInitializeClient() {
        // Runs first so the settings are read from disk before the HUD and features are set up.
        SelrilorConfig.load();
        HudManager.init();
        Hosts.registerHud();
        Combat.init();

        KeyMapping.Category cat = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "main"));

        // Each mapping is stored as Fabric's registerKey returns it, and the tick handler and
        // features read these static fields.
        Keybinds.hudEditor = Hosts.registerKey(new KeyMapping("key.selrilor.hud", GLFW.GLFW_KEY_RIGHT_ALT, cat));
        Keybinds.modMenu  = Hosts.registerKey(new KeyMapping("key.selrilor.menu", GLFW.GLFW_KEY_RIGHT_SHIFT, cat));
        Keybinds.freelook  = Hosts.registerKey(new KeyMapping("key.selrilor.freelook", GLFW.GLFW_KEY_LEFT_ALT, cat));
        Keybinds.zoom = Hosts.registerKey(new KeyMapping("key.selrilor.zoom", GLFW.GLFW_KEY_C, cat));

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // The loop drains every queued click, so presses made while Nav.screen() is not null
            // are dropped rather than opening a screen later.
            while (Keybinds.hudEditor.consumeClick())
                if (Nav.screen() == null) new HudEditorScreen(null).show();
            while (Keybinds.modMenu.consumeClick())
                if (Nav.screen() == null) new ModMenuScreen(null).show();
            // Free look runs on every tick, so a held key or a toggle takes effect even while a
            // screen is open.
            FreeLook.tick(mc);
            Combat.tick(mc);
        });
    }
}
