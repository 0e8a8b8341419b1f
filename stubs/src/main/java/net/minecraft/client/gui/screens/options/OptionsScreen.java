/* Stand-in for Minecraft's OptionsScreen: the vanilla options hub, returning to lastScreen. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;
    /**
     * Never read here; the game's screen adds world-only buttons from it.
     */
    private final boolean inWorld;

    public OptionsScreen(Screen lastScreen, Options options, boolean inWorld) {
        super(Component.translatable("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
        this.inWorld = inWorld;
    }

    @Override public void removed() { options.save(); }

    @Override public void onClose() { minecraft.setScreen(lastScreen); }
}
