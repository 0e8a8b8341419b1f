/* Stand-in for Minecraft's GameType. */
package net.minecraft.world.level;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /**
     * Minecraft's short name uses the selectWorld.gameMode. key, not the long name's key used
     * here.
     */
    public Component getShortDisplayName() { return Component.translatable("gameMode." + name().toLowerCase(Locale.ROOT)); }

    public static GameType byName(String name) {
        for (GameType t : values()) if (t.name().equalsIgnoreCase(name)) return t;
        return SURVIVAL;
    }
}
