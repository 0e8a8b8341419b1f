/*
 * Builds vanilla screens that the mod opens itself, taking the parent screen to return to.
 */
package net.selrilor.client.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;

/**
 * Vanilla screens that Selrilor opens directly.
 */
public final class VanillaScreens {

    private VanillaScreens() {}

    /** The vanilla options screen. */
    public static Screen options(Screen parent) {
        Minecraft mc = Minecraft.getInstance();
        // The last argument tells the options screen whether a world is loaded.
        return new OptionsScreen(parent, mc.options, mc.level != null);
    }
}
