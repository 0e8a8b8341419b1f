/*
 * Test helper: starts the mod in the stand-in game through the loader (as ./start does), feeds
 * it typed commands and returns what the game printed. Each start has its own class loader, so
 * the mod's state is fresh every time. A Session keeps one game running and answers each batch
 * of commands in turn, so a test can find a label on screen and click it.
 */
package net.selrilor.client;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;

public final class Game {

    private Game() {}

    private static String[] args(Path dir, String... extra) {
        List<String> all = new ArrayList<>(List.of("--gameDir", dir.toString()));
        all.addAll(List.of(extra));
        return all.toArray(new String[0]);
    }

    /** Runs the commands from the title screen; extra arguments go to the game. */
    public static String run(Path dir, String commands, String... extra) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream ps = new PrintStream(out, true, StandardCharsets.UTF_8)) {
            Launcher.run(args(dir, extra), new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)), ps);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Runs the commands in a singleplayer world. */
    public static String inWorld(Path dir, String commands) {
        return run(dir, commands, "--quickPlaySingleplayer", "world");
    }

    /** Writes the mod's config file before a start. */
    public static void config(Path dir, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/selrilor.json"), json);
    }

    public static Session start(Path dir, String... extra) throws IOException {
        return new Session(args(dir, extra));
    }

    public static final class Session implements AutoCloseable {
        private final PrintStream toGame;
        private final BufferedReader fromGame;
        private final Thread thread;
        private volatile RuntimeException failure;
        private int batch;
        private long lastClick;

        private Session(String[] args) throws IOException {
            PipedOutputStream commands = new PipedOutputStream();
            PipedInputStream gameIn = new PipedInputStream(commands, 1 << 16);
            PipedInputStream printed = new PipedInputStream(1 << 20);
            PrintStream gameOut = new PrintStream(new PipedOutputStream(printed), true, StandardCharsets.UTF_8);
            toGame = new PrintStream(commands, true, StandardCharsets.UTF_8);
            fromGame = new BufferedReader(new InputStreamReader(printed, StandardCharsets.UTF_8));
            thread = new Thread(() -> {
                try {
                    Launcher.run(args, gameIn, gameOut);
                } catch (RuntimeException e) {
                    failure = e;
                } finally {
                    gameOut.close();
                }
            }, "game");
            thread.start();
        }

        /** Sends the commands and returns what the game printed for them. */
        public String send(String commands) throws IOException {
            String marker = "@@" + (++batch);
            toGame.println(commands + "\necho " + marker);
            StringBuilder b = new StringBuilder();
            for (String line; (line = fromGame.readLine()) != null && !line.equals(marker); ) b.append(line).append('\n');
            if (failure != null) throw failure;
            return b.toString();
        }

        /**
         * Where the label was drawn: {x, y} of the last (topmost) string equal to it, else of the
         * last containing it, waiting up to half a second of frames for it to appear.
         */
        public int[] find(String label) throws IOException {
            for (int tries = 0; tries < 30; tries++) {
                int[] found = null;
                boolean exact = false;
                for (String line : send("frame 1\nprint text").split("\n")) {
                    int at = line.lastIndexOf(" @ ");
                    String text = line.startsWith("text: ") ? line.substring(6, at) : "";
                    if (text.contains(label) && (text.equals(label) || !exact)) {
                        String[] xy = line.substring(at + 3).split(",");
                        found = new int[]{Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
                        exact = text.equals(label);
                    }
                }
                if (found != null) return found;
            }
            throw new AssertionError("no \"" + label + "\" on screen");
        }

        /**
         * Clicks the label's first letter with the button (left, right), then lets a frame pass.
         * Clicks are kept 300 ms apart, so two never make a double click.
         */
        public String click(String label, String button) throws IOException {
            int[] at = find(label);
            long wait = lastClick + 300 - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastClick = System.currentTimeMillis();
            return send("click " + (at[0] + 2) + " " + (at[1] + 4) + " " + button + "\nframe 1");
        }

        public String click(String label) throws IOException { return click(label, "left"); }

        /** Two left clicks on the label in a row, as a double click. */
        public String doubleClick(String label) throws IOException {
            int[] at = find(label);
            String click = "click " + (at[0] + 2) + " " + (at[1] + 4);
            return send(click + "\n" + click + "\nframe 1");
        }

        /** The strings the last frame drew, one a line, without positions. */
        public String text() throws IOException {
            return send("frame 1\nprint text").replaceAll("(?m)^text: (.*) @ -?\\d+,-?\\d+$", "$1");
        }

        @Override
        public void close() throws Exception {
            toGame.println("quit");
            toGame.close();
            while (fromGame.readLine() != null) { /* drain */ }
            thread.join();
            if (failure != null) throw failure;
        }
    }
}
