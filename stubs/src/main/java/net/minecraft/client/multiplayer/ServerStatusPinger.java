/*
 * Stand-in for Minecraft's ServerStatusPinger: resolves the address (UnknownHostException when it
 * can't), times a TCP connect to it (an IOException when that fails), then reads at most one
 * status line "protocol;version;players;motd" the server may send within half a second. A server
 * that sends none is taken to speak the client's protocol.
 */
package net.minecraft.client.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import net.minecraft.SharedConstants;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.EventLoopGroupHolder;

public class ServerStatusPinger {
    public void pingServer(ServerData data, Runnable onPersistentDataChange, Runnable onPingResult,
                           EventLoopGroupHolder eventLoops) throws IOException {
        ServerAddress address = ServerAddress.parseString(data.ip);
        InetAddress host = InetAddress.getByName(address.getHost());
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, address.getPort()), 3000);
            data.ping = (System.nanoTime() - start) / 1_000_000L;
            data.protocol = SharedConstants.getCurrentVersion().protocolVersion();
            data.version = Component.literal(SharedConstants.getCurrentVersion().name());
            socket.setSoTimeout(500);
            try {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                String[] parts = line == null ? new String[0] : line.split(";", 4);
                if (parts.length == 4) {
                    data.protocol = Integer.parseInt(parts[0].trim());
                    data.version = Component.literal(parts[1]);
                    data.status = Component.literal(parts[2]);
                    data.motd = Component.literal(parts[3]);
                }
            } catch (SocketTimeoutException | NumberFormatException ignored) {
                // no status line: the connect time alone is the answer
            }
        }
        onPingResult.run();
    }

    public void tick() {}

    public void removeAll() {}
}
