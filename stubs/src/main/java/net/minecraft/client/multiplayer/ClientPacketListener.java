/* Stand-in for Minecraft's ClientPacketListener: the connection's player list and advancements. */
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Players join only via addPlayerInfo, not from server packets.
 */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();
    private final ClientAdvancements advancements = new ClientAdvancements();

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public void addPlayerInfo(UUID id, PlayerInfo info) { players.put(id, info); }
    public ClientAdvancements getAdvancements() { return advancements; }
}
