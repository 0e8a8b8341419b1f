/* Stand-in for Minecraft's CreateWorldScreen: shows its title; closing runs the caller's callback. */
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Opens at once, unlike Minecraft's, which loads data packs first.
 */
public class CreateWorldScreen extends Screen {
    private final Runnable onClose;

    private CreateWorldScreen(Runnable onClose) {
        super(Component.translatable("selectWorld.create"));
        this.onClose = onClose;
    }

    public static void openFresh(Minecraft minecraft, Runnable onClose) {
        minecraft.setScreen(new CreateWorldScreen(onClose));
    }

    @Override public void onClose() { onClose.run(); }
}
