/*
 * Opens settings from the main menu in a scripted game and works through the General, Performance,
 * HUD, Video and Minecraft tabs, then closes with Done. After the session it checks what was
 * written to config/selrilor.json and options.txt. A second test seeds options.txt, applies Boost
 * FPS and checks both files. Each test takes its own temp directory, so open() is given the
 * directory and writes the config before starting.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screen from the main menu: its five tabs, the FPS boost, links, and saving on close. */
class SettingsTest {

    private static Game.Session open(Path dir) throws Exception {
        Game.config(dir, "{\"introSplash\": false}");
        Game.Session s = Game.start(dir);
        s.send("frame 20");
        s.click("Settings");
        assertTrue(s.send("screen").contains("glass SettingsScreen"));
        return s;
    }

    /** Clicks 20 px left of the value shown at the right end of a slider row: past the track's end. */
    private static void sliderToMax(Game.Session s, String value) throws Exception {
        // find gives the value's screen position, x first; the click lands 20 px to its left, past
        // the right end of the track.
        int[] at = s.find(value);
        s.send("click " + (at[0] - 20) + " " + (at[1] + 4));
    }

    @Test
    void tabsEditBothConfigsAndSaveOnClose(@TempDir Path dir) throws Exception {
        try (Game.Session s = open(dir)) {
            // General: the accent cycle wraps back from the first colour to the last
            s.click("Sky", "right");
            assertTrue(s.text().contains("‹  Frost  ›"));
            s.click("Frost");
            assertTrue(s.text().contains("‹  Sky  ›"));
            s.click("Sky", "right");
            // the opacity slider snaps to steps of 5%
            int[] opacity = s.find("55%");
            // The click lands 93 px left of the 55% label, somewhere along the track. The new
            // value must be a multiple of 5 other than 55.
            s.send("click " + (opacity[0] - 93) + " " + (opacity[1] + 4));
            // The regex keeps only the digits on the line after "Glass Opacity".
            String snapped = s.text().replaceAll("(?s).*Glass Opacity\n(\\d+)%\n.*", "$1");
            assertTrue(Integer.parseInt(snapped) % 5 == 0 && !snapped.equals("55"), snapped);
            s.click("Performance");
            // "15" is the Background FPS value shown before the change; maxing the slider gives
            // 60, which is checked on screen and in the saved config.
            sliderToMax(s, "15");
            String perf = s.text();
            assertTrue(perf.contains("Background FPS\n60\n"), perf);
            // Scrolls down to reach the Sodium link. Clicking it opens a confirm screen that shows
            // the URL instead of leaving the game.
            s.send("scroll 420 250 -20\nframe 20");
            s.click("Sodium");
            assertTrue(s.send("screen").contains("ConfirmLinkScreen"));
            assertTrue(s.text().contains("https://modrinth.com/mod/sodium"));
            s.send("key ESCAPE\nframe 10");
            s.click("HUD");
            s.send("scroll 420 250 -3\nframe 20");
            // Turns the speed HUD element on, which appears later in the config as "speed" with
            // "enabled": true.
            s.click("Speed");
            s.click("Video");
            s.click("VSync");
            s.send("scroll 420 250 -20\nframe 20");
            s.click("All Video Settings");
            assertTrue(s.send("screen").contains("VideoSettingsScreen"));
            s.send("key ESCAPE\nframe 10");
            s.click("Minecraft");
            s.click("Controls");
            assertTrue(s.send("screen").contains("ControlsScreen"));
            s.send("key ESCAPE\nframe 10");
            s.click("Done");
            assertTrue(s.send("screen").contains("glass MainMenuScreen"));
        }
        // The files are read after the session ends, so they hold what closing with Done saved.
        String config = Files.readString(dir.resolve("config/selrilor.json"));
        assertTrue(config.contains("\"unfocusedFps\": 60") && config.contains("\"accentColor\": 16777215"), config);
        assertTrue(config.matches("(?s).*\"speed\": \\{\\s*\"enabled\": true.*"), config);
        assertTrue(Files.readString(dir.resolve("options.txt")).contains("enableVsync:false"));
    }

    @Test
    void fpsBoostCapsAndSetsBothConfigs(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir);
        // After the boost, render distance 6 is still 6 while maxFps 60 becomes 260, as the
        // expected lines below show.
        Files.writeString(dir.resolve("options.txt"), "renderDistance:6\nmaxFps:60\n");
        try (Game.Session s = open(dir)) {
            s.click("Performance");
            s.click("Boost FPS");
            assertTrue(s.text().contains("Apply the FPS boost?"));
            s.click("Apply");
            // the sliders show the boosted values at once
            assertTrue(s.text().contains("48 blocks"));
        }
        String options = Files.readString(dir.resolve("options.txt"));
        // Each expected line is matched with its trailing newline, so "maxFps:2600" would not pass
        // for maxFps:260.
        for (String line : new String[]{"renderDistance:6", "simulationDistance:8", "entityDistanceScaling:0.75",
                "renderClouds:off", "particles:decreased", "entityShadows:false", "biomeBlendRadius:0", "enableVsync:false", "maxFps:260"})
            assertTrue(options.contains(line + "\n"), line + "\n" + options);
        String config = Files.readString(dir.resolve("config/selrilor.json"));
        // The mod's own values go to selrilor.json; 48 matches the "48 blocks" slider text shown
        // right after Apply.
        assertTrue(config.contains("\"entityRenderDistance\": 48") && config.contains("\"maxParticles\": 1000"), config);
    }
}
