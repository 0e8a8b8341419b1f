/* Stand-in for Minecraft's LocalPlayer: the client's own player with its connection and stats. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(String name, ClientPacketListener connection) {
        super(name);
        this.connection = connection;
    }

    public StatsCounter getStats() { return stats; }
}
