/* Stand-in for Minecraft's ServerAddress: "host[:port]", port 25565 by default. */
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {
    public String getHost() { return host; }
    public int getPort() { return port; }

    /** The address, or an invalid one (host "server.invalid") when it doesn't parse. */
    public static ServerAddress parseString(String s) {
        try {
            return parse(s);
        } catch (IllegalArgumentException e) {
            return new ServerAddress("server.invalid", 25565);
        }
    }

    public static boolean isValidAddress(String s) {
        try {
            parse(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static ServerAddress parse(String s) {
        String host = s.trim();
        int port = 25565;
        int colon = host.lastIndexOf(':');
        // With more than one colon no port is split off, so "[::1]:25565" stays whole as the host;
        // the game splits bracketed IPv6 hosts.
        if (colon >= 0 && host.indexOf(':') == colon) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
            if (port < 0 || port > 65535) throw new IllegalArgumentException("Bad port " + port);
        }
        if (host.isEmpty() || host.contains(" ")) throw new IllegalArgumentException("Bad host");
        return new ServerAddress(host, port);
    }
}
