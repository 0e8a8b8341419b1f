/* Stand-in for Minecraft's ServerList: the saved servers, one "name<TAB>address" line each in <game dir>/servers.txt. */
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private final Path file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
        file = minecraft.gameDirectory.toPath().resolve("servers.txt");
    }

    public void load() {
        servers.clear();
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int tab = line.indexOf('\t');
                if (tab > 0) servers.add(new ServerData(line.substring(0, tab), line.substring(tab + 1), ServerData.Type.OTHER));
            }
        } catch (IOException e) {
            System.err.println("Couldn't load server list: " + e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (ServerData s : servers) lines.add(s.name + "\t" + s.ip);
        try {
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Couldn't save server list: " + e);
        }
    }

    public ServerData get(int i) { return servers.get(i); }
    public int size() { return servers.size(); }
    /**
     * The hidden flag is ignored in this stub, unlike the game, which keeps hidden servers in a
     * separate list that is not saved.
     */
    public void add(ServerData data, boolean hidden) { servers.add(data); }
    public void remove(ServerData data) { servers.remove(data); }
}
