/*
 * Exposes the private lastScreen field of OptionsScreen, the screen it returns to, through a
 * generated getter.
 */
package net.selrilor.client.mixin.core;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionsScreen.class)
public interface OptionsScreenAccessor {
    @Accessor("lastScreen")
    Screen selrilor$lastScreen();
}
