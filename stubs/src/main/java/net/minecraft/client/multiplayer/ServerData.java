/* Stand-in for Minecraft's ServerData: a saved server and what its last ping reported. */
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ServerData {
    public String name;
    public String ip;
    public Component motd = CommonComponents.EMPTY;
    public Component status = CommonComponents.EMPTY;
    public Component version = Component.literal("");
    public long ping;
    public int protocol;
    private volatile State state = State.INITIAL;
    private byte[] iconBytes;

    /**
     * The type argument is ignored in this stub; the game's ServerData keeps it.
     */
    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
    }

    public State state() { return state; }
    public void setState(State state) { this.state = state; }
    public byte[] getIconBytes() { return iconBytes; }
    public void setIconBytes(byte[] bytes) { iconBytes = bytes; }

    public enum Type { LAN, REALM, OTHER }

    public enum State { INITIAL, PINGING, UNREACHABLE, INCOMPATIBLE, SUCCESSFUL }
}
