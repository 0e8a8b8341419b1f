/*
 * Keeps the mod's key mappings in static fields set by SelrilorClient, and rebinds them on request.
 */
package net.selrilor.client.feature;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class Keybinds {

    public static KeyMapping hudEditor;
    public static KeyMapping modMenu;
    public static KeyMapping freelook;
    public static KeyMapping zoom;

    private Keybinds() {}

    /**
     * Rebind a key and save the options. A negative code clears the binding.
     */
    public static void bind(KeyMapping mapping, int keyCode) {
        mapping.setKey(keyCode < 0
                ? InputConstants.UNKNOWN
                : InputConstants.Type.KEYSYM.getOrCreate(keyCode));
        // Rebuilds Minecraft's key lookup so the new key takes effect immediately, then saves the
        // options so it persists.
        KeyMapping.resetMapping();
        Minecraft.getInstance().options.save();
    }
}
