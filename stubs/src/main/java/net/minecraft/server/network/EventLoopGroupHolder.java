/* Stand-in for Minecraft's EventLoopGroupHolder: which network threads to use (plain sockets here). */
package net.minecraft.server.network;

public final class EventLoopGroupHolder {
    private static final EventLoopGroupHolder REMOTE = new EventLoopGroupHolder();

    private EventLoopGroupHolder() {}

    public static EventLoopGroupHolder remote(boolean nativeTransport) { return REMOTE; }
}
