/*
 * Runs a scripted game against two loopback status servers, a port nobody listens on and a host
 * that cannot resolve, then drives the multiplayer screen with them. It checks the status rows,
 * selecting and joining, direct connect, and adding, editing and deleting entries in servers.txt,
 * then refresh. Setup writes servers.txt and the config before Game.start reads the game
 * directory. Teardown closes both servers, which ends their accept loops.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The multiplayer screen against servers listening on loopback. */
class MultiplayerTest {

    /**
     * JUnit gives each test a fresh game directory, which holds servers.txt and the config.
     */
    @TempDir
    Path dir;
    /**
     * Two servers that each answer with a different status line; the old one's version text 1.20.1
     * is looked for as a badge on screen.
     */
    private ServerSocket current, old;
    /**
     * A port that was bound and released again in setup, so a server entry pointing at it gets the
     * "Can't connect to server" row.
     */
    private int closedPort;

    /** A server that answers every connection with one status line. */
    private static ServerSocket listen(String status) throws IOException {
        // Port 0 lets the system pick a free port, which getLocalPort reads back for servers.txt.
        // Binding to loopback keeps the server off other machines.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Each accepted socket gets the status bytes and is closed at once by the try. After
        // close(), accept throws, the exception is swallowed, and the isClosed check ends the
        // loop.
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket c = server.accept()) {
                    c.getOutputStream().write(status.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        // A daemon thread cannot keep the JVM running after the tests finish.
        t.setDaemon(true);
        t.start();
        return server;
    }

    @BeforeEach
    void servers() throws Exception {
        // Status lines are semicolon-separated and end with a newline; "3/20" and "Hello there"
        // come back as their own lines of screen text.
        current = listen("775;26.1;3/20;Hello there\n");
        old = listen("700;1.20.1;0/10;Old server\n");
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        // One entry per line, name then a tab then the address. The .invalid name is a reserved
        // domain that never resolves, which gives the hostname error row.
        Files.writeString(dir.resolve("servers.txt"), "Local\t127.0.0.1:" + current.getLocalPort() + "\nOld\t127.0.0.1:"
                + old.getLocalPort() + "\nGone\t127.0.0.1:" + closedPort + "\nNowhere\tno.such.host.invalid\n");
        // Turns off the intro splash so open() can click Multiplayer after 20 frames.
        Game.config(dir, "{\"introSplash\": false}");
    }

    @AfterEach
    void close() throws IOException {
        current.close();
        old.close();
    }

    private Game.Session open() throws Exception {
        Game.Session s = Game.start(dir);
        s.send("frame 20");
        s.click("Multiplayer");
        assertTrue(s.send("screen").contains("glass MultiplayerScreen"));
        return s;
    }

    @Test
    void badgesSelectJoinAndDoubleClickJoin() throws Exception {
        try (Game.Session s = open()) {
            s.find("1.20.1");
            s.find("Can't resolve hostname");
            String text = s.text();
            // The newline appended to each expected string makes it match only as a whole line of
            // screen text.
            for (String e : new String[]{"Hello there", "3/20", "Old server", "Offline", "Can't connect to server"})
                assertTrue(text.contains(e + "\n"), e + "\n" + text);
            // A ping time shows as its own line of digits followed by " ms", for example "12 ms".
            assertTrue(text.matches("(?s).*\n\\d+ ms\n.*"), text);

            // Join with no row selected leaves the screen open.
            s.click("Join");
            assertTrue(s.send("screen").contains("glass MultiplayerScreen"), "nothing selected yet");
            s.click("Local");
            s.click("Join");
            assertTrue(s.send("screen").contains("screen: none"));
            // Esc in game brings up a menu with Disconnect, and the printed text there contains
            // the joined address followed by " @".
            assertTrue(s.send("key ESCAPE\nframe 20\nprint text").contains("text: 127.0.0.1:" + current.getLocalPort() + " @"));
            s.click("Disconnect");
            s.click("Multiplayer");
            s.doubleClick("Old");
            assertTrue(s.send("screen").contains("screen: none"), "double click joins");
        }
    }

    @Test
    void directAddEditDeleteAndRefresh() throws Exception {
        Path list = dir.resolve("servers.txt");
        String local = "127.0.0.1:" + current.getLocalPort();
        try (Game.Session s = open()) {
            s.click("Direct");
            // 99999 is above the highest port, 65535, so the address is refused and the dialog
            // stays.
            s.send("type bad:99999");
            s.click("Join");
            assertTrue(s.text().contains("Direct Connect"), "a bad address keeps the dialog");
            s.click("bad:99999");
            // Enter in the dialog joins as the Join button would, and the joined address is stored
            // as lastServer in the options.
            s.send("key ctrl+BACKSPACE\ntype " + local + "\nkey ENTER");
            assertTrue(s.send("screen").contains("screen: none"));
            assertTrue(s.send("print options").contains("lastServer=" + local));
            s.send("key ESCAPE\nframe 20");
            s.click("Disconnect");
            s.click("Multiplayer");

            s.click("Add");
            s.click("Save");
            assertTrue(s.text().contains("Add Server"), "an empty address is refused");
            // Clears the default name with two word deletions; the saved line then shows the
            // address used as the name.
            s.click("Minecraft Server");
            s.send("key ctrl+BACKSPACE\nkey ctrl+BACKSPACE");
            s.click("Server Address");
            s.send("type 127.0.0.1:" + old.getLocalPort());
            s.click("Save");
            String added = "127.0.0.1:" + old.getLocalPort() + "\t127.0.0.1:" + old.getLocalPort();
            assertTrue(Files.readString(list).contains(added), Files.readString(list));

            // New entries are added at the end of the list, so it is scrolled down before the
            // entry is clicked.
            s.send("scroll 320 200 -10\nframe 20");
            s.click("127.0.0.1:" + old.getLocalPort());
            s.click("Edit");
            assertTrue(s.text().contains("Edit Server"));
            s.send("key ctrl+BACKSPACE\ntype Renamed\nkey ENTER");
            assertTrue(Files.readString(list).contains("Renamed\t127.0.0.1:" + old.getLocalPort()));

            s.click("Gone");
            s.click("Delete");
            assertTrue(s.text().contains("'Gone' will be removed from your list."));
            s.send("key ESCAPE");
            assertTrue(s.send("screen").contains("glass MultiplayerScreen"), "Esc closes only the dialog");
            // The first click opens the confirm dialog again and the second is the dialog's own
            // Delete button.
            s.click("Delete");
            s.click("Delete");
            assertFalse(Files.readString(list).contains("Gone"));

            // Appends an entry on disk behind the screen's back; only Refresh makes it show.
            Files.writeString(list, Files.readString(list) + "Later\t127.0.0.1:" + current.getLocalPort() + "\n");
            s.click("Refresh");
            s.send("scroll 320 200 -10\nframe 20");
            s.find("Later");
            s.click("Back");
            assertTrue(s.send("screen").contains("glass MainMenuScreen"));
        }
    }
}
