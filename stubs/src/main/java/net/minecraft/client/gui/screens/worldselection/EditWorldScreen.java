/* Stand-in for Minecraft's EditWorldScreen: reads the world's level data, shows its title; closing reports "unchanged" to the callback. */
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;

/**
 * Reads the level data but offers none of Minecraft's rename or backup actions.
 */
public class EditWorldScreen extends Screen {
    private final Consumer<Boolean> callback;

    private EditWorldScreen(Consumer<Boolean> callback) {
        super(Component.translatable("selectWorld.edit.title"));
        this.callback = callback;
    }

    public static EditWorldScreen create(Minecraft minecraft, LevelStorageSource.LevelStorageAccess access, Consumer<Boolean> callback) throws IOException {
        access.readLevelData();
        return new EditWorldScreen(callback);
    }

    @Override public void onClose() { callback.accept(false); }
}
