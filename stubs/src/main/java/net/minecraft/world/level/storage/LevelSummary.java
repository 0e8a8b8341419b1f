/*
 * Stand-in for Minecraft's LevelSummary: one world folder's name, last-played time, game mode and
 * icon. The name and mode come from the folder's level.txt ("name=", "gameMode=", "hardcore="
 * lines) when present; the folder name otherwise.
 */
package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class LevelSummary {
    private final String levelId, levelName;
    private final long lastPlayed;
    private final GameType gameMode;
    private final boolean hardcore;
    private final Path icon;

    public LevelSummary(String levelId, String levelName, long lastPlayed, GameType gameMode, boolean hardcore, Path icon) {
        this.levelId = levelId;
        this.levelName = levelName;
        this.lastPlayed = lastPlayed;
        this.gameMode = gameMode;
        this.hardcore = hardcore;
        this.icon = icon;
    }

    public String getLevelId() { return levelId; }
    public String getLevelName() { return levelName; }
    public long getLastPlayed() { return lastPlayed; }
    public GameType getGameMode() { return gameMode; }
    public boolean isHardcore() { return hardcore; }
    public Path getIcon() { return icon; }
    public Component getInfo() { return Component.translatable("selectWorld.version").append(Component.literal(" 26.1")); }

    public boolean primaryActionActive() { return true; }
    public boolean canEdit() { return true; }
    public boolean canDelete() { return true; }
    public boolean requiresManualConversion() { return false; }
    public boolean isDowngrade() { return false; }
    public boolean shouldBackup() { return false; }
}
