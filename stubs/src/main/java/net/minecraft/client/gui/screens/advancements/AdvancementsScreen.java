/* Stand-in for Minecraft's AdvancementsScreen: shows its title; closing returns to lastScreen. */
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    private final Screen lastScreen;

    /**
     * The advancements go unused; the game's screen draws them in tabs.
     */
    public AdvancementsScreen(ClientAdvancements advancements, Screen lastScreen) {
        super(Component.translatable("gui.advancements"));
        this.lastScreen = lastScreen;
    }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
