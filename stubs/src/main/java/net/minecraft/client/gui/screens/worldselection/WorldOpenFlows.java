/* Stand-in for Minecraft's WorldOpenFlows: opens a world folder as the stand-in singleplayer world. */
package net.minecraft.client.gui.screens.worldselection;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelStorageSource;

public class WorldOpenFlows {
    private final Minecraft minecraft;
    private final LevelStorageSource source;

    public WorldOpenFlows(Minecraft minecraft, LevelStorageSource source) {
        this.minecraft = minecraft;
        this.source = source;
    }

    /** Enters the world, or runs onCancel when its folder is gone. */
    public void openWorld(String levelId, Runnable onCancel) {
        if (!Files.isDirectory(source.getBaseDir().resolve(levelId))) {
            onCancel.run();
            return;
        }
        minecraft.enterWorld(null, levelId);
    }
}
