/* Stand-in for Minecraft's StatsScreen: shows its title; closing returns to lastScreen. */
package net.minecraft.client.gui.screens.achievement;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.StatsCounter;

public class StatsScreen extends Screen {
    private final Screen lastScreen;

    public StatsScreen(Screen lastScreen, StatsCounter stats) {
        super(Component.translatable("gui.stats"));
        this.lastScreen = lastScreen;
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
