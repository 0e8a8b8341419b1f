/*
 * Opens the mod menu with RIGHT_SHIFT in a singleplayer world and works it by clicking labels,
 * typing and scrolling. It then checks the shown text, the game state through print replies, and
 * what is written to config/selrilor.json and options.txt. Sky presets are checked through the
 * packed ColorModulator the sky pass reports, where each byte over 255 gives a channel.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod menu in a world: cards, tabs, search, toggles, settings pages, key rows and sky presets. */
class ModMenuTest {

    private static Game.Session openInWorld(Path dir) throws Exception {
        // The session is returned open, and each caller closes it with try-with-resources.
        Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world");
        assertTrue(s.send("key RIGHT_SHIFT\ntick\nframe 10\nscreen").contains("glass ModMenuScreen"));
        return s;
    }

    @Test
    void cardsTabsSearchToggleAndSettingsPages(@TempDir Path dir) throws Exception {
        try (Game.Session s = openInWorld(dir)) {
            // The card count starts at 17 of 28 enabled and reads 18 after the Fullbright toggle
            // below.
            assertTrue(s.text().contains("17 of 28 enabled"));
            s.click("Performa");
            String perf = s.text();
            assertTrue(perf.contains("Dynamic FPS") && !perf.contains("Coordinates"), perf);

            s.click("All");
            s.click("Search...");
            // Typed text is appended to the query, so the second type searches "zoomxyz" and
            // matches nothing. ctrl+BACKSPACE then clears it and the full list comes back.
            String zoom = s.send("type zoom") + s.text();
            assertTrue(zoom.contains("Hold to zoom in") && !zoom.contains("Free Look"), zoom);
            assertTrue(s.send("type xyz") .isEmpty() && s.text().contains("Nothing matches \"zoomxyz\""));
            assertTrue(s.send("key ctrl+BACKSPACE") .isEmpty() && s.text().contains("Coordinates"));

            s.click("Visual");
            s.click("Fullbright");
            assertTrue(s.text().contains("18 of 28 enabled"));
            // Turning Fullbright on raises the game's gamma option to 15.0 at once.
            assertTrue(s.send("print gamma").contains("gamma: 15.0"));

            s.click("Fullbright", "right");
            assertTrue(s.text().contains("No options for this feature"));
            // Escape from a settings page goes back to the menu instead of closing it.
            assertTrue(s.send("key ESCAPE\nscreen").contains("glass ModMenuScreen"));
            s.click("Space Sky", "right");
            assertTrue(s.text().contains("Show Sun and Moon"));
            s.click("Back");
            assertTrue(s.text().contains("Fullbright"));

            assertTrue(s.send("key ESCAPE\nscreen").contains("screen: none"));
            // Closing the menu saves the config, so the toggle is already on disk.
            assertTrue(Files.readString(dir.resolve("config/selrilor.json")).contains("\"fullbright\": true"));
        }
    }

    @Test
    void keyRowBindsTheNextKeyAndEscClearsIt(@TempDir Path dir) throws Exception {
        Path options = dir.resolve("options.txt");
        try (Game.Session s = openInWorld(dir)) {
            s.click("Utility");
            s.click("Zoom", "right");
            s.click("Key");
            assertTrue(s.text().contains("Press a key"));
            s.send("key V");
            // The new binding is written to options.txt as soon as the key is pressed.
            assertTrue(Files.readString(options).contains("key_key.selrilor.zoom:key.keyboard.v"));
            s.click("Key");
            // Escape while the row is listening unbinds the key instead of leaving the page, so
            // the binding becomes key.keyboard.unknown.
            s.send("key ESCAPE");
            assertTrue(s.send("screen").contains("glass ModMenuScreen"), "Esc went to the key row");
            assertTrue(Files.readString(options).contains("key_key.selrilor.zoom:key.keyboard.unknown"));
            s.click("Key");
            s.send("key Z");
            // not listening: Esc leaves the page, then the menu
            assertTrue(s.send("key ESCAPE\nscreen").contains("glass ModMenuScreen"));
            assertTrue(s.text().contains("Fullbright") || s.text().contains("Free Look"));
        }
        // The Z binding outlives the session: a fresh run lists it under the selrilor:main
        // category.
        assertTrue(Game.run(dir, "print keys\n").contains("key: key.selrilor.zoom = key.keyboard.z in selrilor:main"));
    }

    @Test
    void skyPresetsPickTuneResetAndReload(@TempDir Path dir) throws Exception {
        try (Game.Session s = openInWorld(dir)) {
            s.click("Visual");
            s.click("Space Sky", "right");
            s.send("scroll 320 200 -20\nframe 20");
            s.click("Nebula");
            // mode 3 -> 48, hue 0; speed 1 -> 64; intensity 1.3 -> 166; brightness 1 -> 128
            assertTrue(s.send("frame 1\nprint sky").contains("ColorModulator=(0.188, 0.251, 0.651, 0.502)"));
            int[] value = s.find("100%");
            // Clicking 20 px left of and 4 px below the 100% label sets brightness to 200%. That
            // packs to 2 * 128, clamped to 255, so alpha is 1.000.
            s.send("click " + (value[0] - 20) + " " + (value[1] + 4));
            assertTrue(s.text().contains("200%"));
            assertTrue(s.send("frame 1\nprint sky").contains("0.651, 1.000)"));
            s.send("scroll 320 200 -3\nframe 20");
            s.click("Reset to Defaults");
            // Reset to Defaults returns brightness to 128, which is 0.502.
            assertTrue(s.send("frame 1\nprint sky").contains("0.651, 0.502)"));

            // The presets folder must already exist here, since writeString creates no parent
            // folders. The file name differs from the id, and skyPreset saves the id.
            Files.writeString(dir.resolve("config/selrilor/sky_presets/mine.json"),
                    "{\"id\": \"my_sky\", \"name\": \"Custom One\", \"mode\": 2}");
            assertFalse(s.text().contains("Custom One"));
            s.send("scroll 320 200 -20\nframe 20");
            s.click("Reload Presets");
            s.send("scroll 320 200 -20\nframe 20");
            s.click("Custom One");
            // Only mode is given, and 2 packs to 32, so 32/255 = 0.125. The other channels match
            // spiral_galaxy's values.
            assertTrue(s.send("frame 1\nprint sky").contains("ColorModulator=(0.125, 0.251, 0.502, 0.502)"));
            s.send("key ESCAPE\nkey ESCAPE");
        }
        String saved = Files.readString(dir.resolve("config/selrilor.json"));
        assertTrue(saved.contains("\"skyPreset\": \"my_sky\"") && saved.contains("\"skyShader\": true"), saved);
    }
}
