/*
 * Builds a saves folder with three worlds, then drives the world list: searching, playing by
 * button and by double click, opening the create and edit screens, deleting, and the error
 * dialogs. The errors come from a world folder removed behind the list and from a level.txt the
 * game fails to read. Only Beta has a level.txt, and its name line is what the list and search
 * show; Alpha and Gamma appear under their folder names.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The world list over a saves folder: search, play, create, edit, delete and their error dialogs. */
class WorldsTest {

    @TempDir
    Path dir;

    @BeforeEach
    void saves() throws Exception {
        // Beta alone gets a level.txt below; the other two folders stay empty.
        for (String w : new String[]{"Alpha", "Beta", "Gamma"}) Files.createDirectories(dir.resolve("saves/" + w));
        Files.writeString(dir.resolve("saves/Beta/level.txt"), "name=Survival Island\ngameMode=creative\n");
        Game.config(dir, "{\"introSplash\": false}");
    }

    private Game.Session open() throws Exception {
        Game.Session s = Game.start(dir);
        s.send("frame 20");
        s.click("Singleplayer");
        assertTrue(s.send("screen").contains("glass WorldsScreen"));
        // The count line confirms that all three folders were listed before any test step runs.
        s.find("3 worlds");
        return s;
    }

    @Test
    void searchPlayAndDoubleClickPlay() throws Exception {
        try (Game.Session s = open()) {
            s.click("Search worlds...");
            String found = s.send("type surv") + s.text();
            assertTrue(found.contains("Survival Island") && !found.contains("Alpha\n"), found);
            // Typing adds to the field, so the query becomes "survzzz", and the no-match line
            // quotes it; the field keeps focus after the typing.
            assertTrue(s.send("type zzz").isEmpty() && s.text().contains("No world matches \"survzzz\""));
            // A word deletion clears the query, bringing Alpha back into the list to be clicked.
            s.send("key ctrl+BACKSPACE");
            s.click("Alpha");
            s.click("Play");
            assertTrue(s.send("screen").contains("screen: none"));
            // Esc in game brings up a menu that names the world type and offers to save and quit.
            assertTrue(s.send("key ESCAPE\nframe 20").isEmpty() && s.text().contains("Singleplayer world"));
            s.click("Save and Quit to Title");
            s.click("Singleplayer");
            s.doubleClick("Survival Island");
            assertTrue(s.send("screen").contains("screen: none"), "double click plays");
        }
    }

    @Test
    void createEditDeleteAndTheirErrors() throws Exception {
        try (Game.Session s = open()) {
            s.click("New World");
            assertTrue(s.send("screen").contains("CreateWorldScreen"));
            s.send("key ESCAPE\nframe 10");
            s.click("Alpha");
            s.click("Edit");
            assertTrue(s.send("screen").contains("EditWorldScreen"));
            s.send("key ESCAPE\nframe 10");
            assertTrue(s.send("screen").contains("glass WorldsScreen"));

            s.click("Alpha");
            s.click("Delete");
            assertTrue(s.text().contains("'Alpha' will be lost forever!"));
            s.click("Delete");
            // A confirmed delete removes the folder from disk, and the count drops from 3 to 2.
            assertFalse(Files.exists(dir.resolve("saves/Alpha")));
            s.find("2 worlds");

            // Gamma is an empty folder, so Files.delete removes it. The list still shows it, and
            // both Edit and Delete on it then end in an error dialog instead of leaving the
            // screen.
            Files.delete(dir.resolve("saves/Gamma"));
            s.click("Gamma");
            s.click("Edit");
            assertTrue(s.text().contains("Couldn't open the world"));
            s.click("Ok");
            s.click("Delete");
            s.click("Delete");
            assertTrue(s.text().contains("Couldn't delete the world"));
            s.send("key ESCAPE");
            assertTrue(s.send("screen").contains("glass WorldsScreen"));
            s.click("Back");
            assertTrue(s.send("screen").contains("glass MainMenuScreen"));
        }
    }

    @Test
    void failedEditLetsTheWorldGo() throws Exception {
        // A level.txt the game cannot read makes Edit fail; the test checks that the folder can
        // still be deleted afterwards.
        Files.write(dir.resolve("saves/Gamma/level.txt"), new byte[]{(byte) 0xFF, (byte) 0xFE});
        try (Game.Session s = open()) {
            s.click("Gamma");
            s.click("Edit");
            assertTrue(s.text().contains("Couldn't open the world"));
            s.click("Ok");
            s.click("Delete");
            s.click("Delete");
            assertFalse(Files.exists(dir.resolve("saves/Gamma")), s.text());
        }
    }
}
