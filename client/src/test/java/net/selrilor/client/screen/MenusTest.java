/*
 * Starts the game, sometimes with a username, world or server, and follows screen changes through
 * the "screen" reply. The mod's own screens print with a glass prefix and vanilla ones by class
 * name, so each assertion tells which menu is showing. Screens are opened by clicking their
 * labels, and tests go back with Escape after enough frames for the transition.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Intro, main menu, screen routing and the pause menu, driven from the title screen the game opens. */
class MenusTest {

    @Test
    void introIgnoresEarlyInputThenFadesToTheMainMenu(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir)) {
            // The SPACE press one frame in is ignored, so thirty frames later the intro is still
            // showing its prompt.
            assertTrue(s.send("frame 1\nkey SPACE\nframe 30\nscreen").contains("glass IntroScreen"));
            assertTrue(s.text().contains("Click or press any key"));
            // A click after that is accepted and, once the fade ends, leads to the main menu.
            assertTrue(s.send("click 10 10\nframe 30\nscreen").contains("glass MainMenuScreen"));
        }
    }

    @Test
    void mainMenuShowsItsLinesAndOpensEachScreen(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"introSplash\": false}");
        try (Game.Session s = Game.start(dir, "--username", "Alex")) {
            // The frames' printed text and the screen text are joined, so a line from either
            // source matches.
            String text = s.send("frame 30") + s.text();
            assertTrue(text.contains("Alex\n"), text);
            // One of the lines must be a 12-hour clock with a one- or two-digit hour.
            assertTrue(text.matches("(?s).*\n\\d{1,2}:\\d\\d [AP]M\n.*"), text);
            assertTrue(text.contains("Selrilor 1.0.0  ·  Minecraft 26.1  ·  2 mods loaded"), text);
            String[][] buttons = {{"Singleplayer", "glass WorldsScreen"}, {"Multiplayer", "glass MultiplayerScreen"},
                    {"Settings", "glass SettingsScreen"}, {"Realms", "RealmsMainScreen"}, {"Aa", "LanguageSelectScreen"},
                    {"Mods", "glass ModMenuScreen"}};
            // Each button is tested from the main menu in turn: click it, confirm the screen, then
            // press Escape and wait twenty frames to return before the next button.
            for (String[] b : buttons) {
                s.click(b[0]);
                assertTrue(s.send("screen").contains(b[1]), b[0]);
                assertTrue(s.send("key ESCAPE\nframe 20\nscreen").contains("glass MainMenuScreen"), b[0]);
            }
            // Vanilla leaves the mod's menus for the game's own title screen.
            s.click("Vanilla");
            assertTrue(s.send("screen").contains("screen: TitleScreen"));
        }
    }

    @Test
    void quitStopsTheGame(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"introSplash\": false}");
        try (Game.Session s = Game.start(dir)) {
            s.send("frame 30");
            s.click("Quit");
            // After Quit the game has stopped, so the reply is empty.
            assertTrue(s.send("screen").isEmpty());
        }
    }

    @Test
    void routingFollowsTheConfig(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir)) {
            assertTrue(s.send("open multiplayer\nscreen").contains("glass MultiplayerScreen"));
            assertTrue(s.send("open worlds\nscreen").contains("glass WorldsScreen"));
            assertTrue(s.send("open options\nscreen").contains("glass SettingsScreen"));
            // the settings screen returns to the options screen's own parent
            assertTrue(s.send("key ESCAPE\nscreen").contains("glass WorldsScreen"));
        }
        // With customMenus false, the same open leads to the vanilla title and options screens.
        // The config is written before the run because it is read at start.
        Game.config(dir, "{\"customMenus\": false}");
        String out = Game.run(dir, "screen\nopen options\nscreen\n");
        assertTrue(out.contains("screen: TitleScreen") && out.contains("screen: OptionsScreen"), out);
    }

    @Test
    void pauseMenuInASingleplayerWorld(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world")) {
            // Escape in a world opens the mod's pause menu, which shows the world type and the
            // position 0, 64, 0.
            assertTrue(s.send("key ESCAPE\nframe 30\nscreen").contains("glass PauseMenuScreen"));
            String text = s.text();
            assertTrue(text.contains("Singleplayer world") && text.contains("·   0, 64, 0"), text);
            String[][] buttons = {{"Settings", "glass SettingsScreen"}, {"HUD Editor", "glass HudEditorScreen"},
                    {"Advancements", "AdvancementsScreen"}, {"Statistics", "StatsScreen"}, {"Minecraft Options", "screen: OptionsScreen"}};
            for (String[] b : buttons) {
                s.click(b[0]);
                assertTrue(s.send("screen").contains(b[1]), b[0]);
                assertTrue(s.send("key ESCAPE\nframe 30\nscreen").contains("glass PauseMenuScreen"), b[0]);
            }
            s.click("Back to Game");
            assertTrue(s.send("screen").contains("screen: none"));
            // F3 + Esc pauses without the menu, which stays vanilla
            assertTrue(s.send("hold F3\nkey ESCAPE\nletgo F3\nscreen").contains("screen: PauseScreen"));
            // The first Escape closes the vanilla pause screen and the second opens the mod's menu
            // again before quitting.
            s.send("key ESCAPE\nkey ESCAPE\nframe 30");
            s.click("Save and Quit to Title");
            String out = s.send("frame 5\nscreen");
            // Either the intro or the main menu may follow, and no HUD FPS line remains once the
            // world is left.
            assertTrue(out.contains("glass IntroScreen") || out.contains("glass MainMenuScreen"), out);
            assertFalse(s.text().contains("FPS"));
        }
    }

    @Test
    void pauseMenuShowsTheServer(@TempDir Path dir) throws Exception {
        // A multiplayer quick-play start shows the server address and a Disconnect button.
        String out = Game.run(dir, "key ESCAPE\nframe 30\nprint text\n", "--quickPlayMultiplayer", "play.example.net:25570");
        assertTrue(out.contains("text: play.example.net:25570 @"), out);
        assertTrue(out.contains("text: Disconnect @"), out);
    }
}
