/*
 * Hands every screen the game is asked to open through ScreenRouter before setScreen does anything
 * with it, so the game's own screens and those opened through Nav alike are replaced by the mod's
 * counterparts.
 */
package net.selrilor.client.mixin.core;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.selrilor.client.screen.ScreenRouter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    @ModifyVariable(method = "setScreen", at = @At("HEAD"), argsOnly = true)
    private Screen selrilor$route(Screen screen) {
        return ScreenRouter.route(screen);
    }
}
