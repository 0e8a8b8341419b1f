/* Stand-in for Minecraft's RealmsMainScreen: shows its title; closing returns to lastScreen. */
package com.mojang.realmsclient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RealmsMainScreen extends Screen {
    private final Screen lastScreen;

    public RealmsMainScreen(Screen lastScreen) {
        super(Component.translatable("menu.online"));
        this.lastScreen = lastScreen;
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
