/*
 * Opens the HUD editor in a singleplayer world and drives it with presses, drags and scrolls. It
 * then checks the positions, scales and enabled flags that Done writes to config/selrilor.json.
 * Positions are saved as fractions of the free range, which is the screen size minus the module's
 * scaled size.
 */
package net.selrilor.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HUD editor: the compass (150×20, at 245,3 by default) dragged, scaled and reset; keystrokes (at 567,125) hidden. */
class HudEditorTest {

    private static JsonObject hud(Path dir, String id) throws Exception {
        // Reads the file again on each call, so it reflects only what the last Done saved.
        return JsonParser.parseString(Files.readString(dir.resolve("config/selrilor.json")))
                .getAsJsonObject().getAsJsonObject("hud").getAsJsonObject(id);
    }

    private static String open(Game.Session s) throws Exception {
        // RIGHT_ALT opens the editor, and the tick and ten frames let it appear before the screen
        // name is printed.
        return s.send("key RIGHT_ALT\ntick\nframe 10\nscreen");
    }

    @Test
    void dragSnapsAndClampsWheelScalesAndDoneSaves(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world")) {
            assertTrue(open(s).contains("glass HudEditorScreen"));
            // grabbed 5,7 inside; dropped with its centre 2 px right of the screen's: snapped to it
            s.send("press 250 10\ndrag 252 107\nrelease 252 107");
            s.click("Done");
            assertTrue(s.send("screen").contains("screen: none"));
            // Dropping at 252,107 with a 5,7 grab puts the left edge at 247 and the centre at 322,
            // close enough to snap to 320. The top lands at 100 of the 340 free pixels.
            assertEquals(0.5f, hud(dir, "compass").get("x").getAsFloat());
            assertEquals(100f / 340, hud(dir, "compass").get("y").getAsFloat(), 1e-6);

            // dropped 5,4 from the corner: pulled to the 3 px margin
            open(s);
            // One scroll notch over the compass, now in the corner, raises its scale by 0.1 to
            // 1.1. That makes it 165 by 22, which the free ranges below use.
            s.send("press 250 105\ndrag 10 9\nrelease 10 9\nscroll 5 5 1");
            s.click("Done");
            JsonObject c = hud(dir, "compass");
            assertEquals(1.1f, c.get("scale").getAsFloat());
            assertEquals(3f, c.get("x").getAsFloat() * (640 - 165), 0.01);
            assertEquals(3f, c.get("y").getAsFloat() * (360 - 22), 0.01);

            open(s);
            s.send("scroll 5 5 30");
            s.click("Done");
            // Thirty notches stop at the 2.5 maximum, and minus forty stop at the 0.5 minimum.
            assertEquals(2.5f, hud(dir, "compass").get("scale").getAsFloat());
            open(s);
            s.send("scroll 5 5 -40");
            s.click("Done");
            assertEquals(0.5f, hud(dir, "compass").get("scale").getAsFloat());
        }
    }

    @Test
    void rightClickHidesListTogglesAndResetRestoresDefaults(@TempDir Path dir) throws Exception {
        try (Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world")) {
            open(s);
            s.send("press 250 10\ndrag 100 100\nrelease 100 100");
            // The right click lands inside keystrokes at 567,125 and hides it, so its LMB label
            // disappears.
            s.send("click 600 137 right");
            String hidden = s.text();
            assertFalse(hidden.contains("LMB"), hidden);
            s.click("Elements");
            s.click("Speed");
            s.click("Hide List");
            s.click("Reset");
            assertTrue(s.text().contains("Reset the HUD layout?"));
            s.click("Reset");
            assertFalse(s.text().contains("Reset the HUD layout?"));
            s.click("Done");
            assertFalse(hud(dir, "keystrokes").get("enabled").getAsBoolean());
            assertTrue(hud(dir, "speed").get("enabled").getAsBoolean());
            // Reset puts the dragged compass back at its default spot but keeps keystrokes hidden
            // and speed shown. A y of 0.01 of 340 free pixels is about 3 px.
            assertEquals(0.5f, hud(dir, "compass").get("x").getAsFloat());
            assertEquals(0.01f, hud(dir, "compass").get("y").getAsFloat());
        }
    }
}
