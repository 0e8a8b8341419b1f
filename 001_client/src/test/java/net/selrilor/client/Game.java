/*
 * Test helper: starts the mod in the stand-in game through the loader (as ./start does), feeds
 * it typed commands and returns what the game printed. Each start has its own class loader, so
 * the mod's state is fresh every time.
 */
package net.selrilor.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;

final class Game {

    private Game() {}

    /** Runs the commands from the title screen; extra arguments go to the game. */
    static String run(Path dir, String commands, String... args) {
        List<String> all = new ArrayList<>(List.of("--gameDir", dir.toString()));
        all.addAll(List.of(args));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream ps = new PrintStream(out, true, StandardCharsets.UTF_8)) {
            Launcher.run(all.toArray(new String[0]), new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)), ps);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Runs the commands in a singleplayer world. */
    static String inWorld(Path dir, String commands) {
        return run(dir, commands, "--quickPlaySingleplayer", "world");
    }

    /** Writes the mod's config file before a start. */
    static void config(Path dir, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/selrilor.json"), json);
    }
}
