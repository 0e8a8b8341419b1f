/* Stand-in for Minecraft's SharedConstants: the game's version and network protocol. */
package net.minecraft;

public final class SharedConstants {
    private static final WorldVersion VERSION = new WorldVersion("26.1", 775);

    private SharedConstants() {}

    public static WorldVersion getCurrentVersion() { return VERSION; }
}
