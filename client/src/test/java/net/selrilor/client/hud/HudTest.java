/*
 * Starts the game with HUD configs and reads the "text:" lines a frame prints, each giving a drawn
 * string and, after "@", its position. The tests cover placement and hiding, live values in a
 * world, sample values in the editor preview, and the click, reach and combo counters over time.
 * Scripts end each step with "print options", and parts splits on that marker so each step's text
 * is checked on its own.
 */
package net.selrilor.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HUD layer and the values its modules show. */
class HudTest {

    /**
     * The eighteen module ids enabled by allModules. Their order decides each module's grid cell.
     */
    private static final String[] IDS = {"fps", "cps", "coords", "ping", "speed", "memory", "clock", "server", "reach",
            "combo", "light", "food", "target", "entities", "compass", "keystrokes", "armor", "potions"};

    /** A config with every module enabled, each at its own spot so none hides another. */
    private static String allModules(String extra) {
        // extra goes in verbatim before the hud key, so it must be empty or end with a comma.
        StringBuilder b = new StringBuilder("{" + extra + "\"hud\": {");
        for (int i = 0; i < IDS.length; i++)
            b.append(i > 0 ? "," : "").append('"').append(IDS[i]).append("\": {\"enabled\": true, \"x\": ")
                    .append(i % 3 * 0.5).append(", \"y\": ").append(i / 3 * 0.2).append(", \"scale\": 1.0}");
        return b.append("}}").toString();
    }

    private static long count(String out, String prefix) {
        // Counts only lines that begin with prefix, so the same words inside another line are not
        // counted.
        return Arrays.stream(out.split("\n")).filter(l -> l.startsWith(prefix)).count();
    }

    /** The output split into steps, each ended by a "print options" line. */
    private static String[] parts(String out) {
        return out.split("options: ");
    }

    @Test
    void overlayDrawsAtTheSavedPlaceAndHidesWithF1AndUnderTheEditor(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"hudShadow\": false, \"hud\": {\"fps\": {\"enabled\": true, \"x\": 0.5, \"y\": 0.5, \"scale\": 2.0}}}");
        // The second F1 turns the HUD back on before RIGHT_ALT opens the editor. That way the
        // single FPS line in the last step comes from the editor alone and is not an effect of F1.
        String[] p = parts(Game.inWorld(dir, "frame 2\nprint text\nprint options\nkey F1\nframe 1\nprint text\nprint options\n"
                + "key F1\nkey RIGHT_ALT\ntick\nframe 2\nprint text\n"));
        // 32 high at scale 2: y = 0.5 * (360 - 32) = 164, the label 4 * 2 below
        assertTrue(p[0].matches("(?s).*text: FPS @ \\d+,172\n.*"), p[0]);
        // After F1 the frame prints no HUD text at all.
        assertEquals(0, count(p[1], "text: "), p[1]);
        // under the editor only the editor's own pass draws the modules
        assertEquals(1, count(p[2], "text: FPS @"), p[2]);
    }

    @Test
    void modulesShowLiveValuesInAWorld(@TempDir Path dir) throws Exception {
        Game.config(dir, allModules(""));
        // With every module on, each expected string must come from its own module. The second
        // step places an oak log in view, so a module can name the targeted block.
        String out = Game.inWorld(dir, "teleport 10.5 70 -20.5\nlook 90 0\nlatency 42\nlight 7\nfood 12 3.5\n"
                + "wear head diamond_helmet 63\nwear mainhand arrow 0 5\neffect speed 90 2\n"
                + "spawn Zombie 8.5 70 -20.5 name=Target\ntick\nframe 2\nprint text\n"
                + "teleport 10.5 70 -25.5\nblock 8 71 -26 oak_log\ntick\nframe 1\nprint text\n");
        String[] expected = {"10, 70, -21  W", "42 ms", "0.00 b/s", "Singleplayer", "LIGHT", "7", "12  ·  3.5",
                "Target", "ENT", "270", "W", "LMB", "300", "x5", "Speed II", "1:29", "Oak Log"};
        for (String e : expected) assertTrue(out.contains("text: " + e + " @"), e + "\n" + out);
        assertTrue(out.contains("text: 2 @"), "two entities: the player and the zombie\n" + out);
        // Memory shows as a percent followed by two MB numbers that vary from run to run, so only
        // their shape is matched.
        assertTrue(out.matches("(?s).*text: \\d+%  \\d+/\\d+ MB @.*"), out);
    }

    @Test
    void previewShowsSamplesWithoutAWorld(@TempDir Path dir) throws Exception {
        Game.config(dir, allModules("\"introSplash\": false,"));
        try (Game.Session s = Game.start(dir)) {
            s.send("frame 30");
            s.click("Mods");
            s.click("Edit HUD Layout");
            // The frame output and the screen text are joined so an expected sample can match in
            // either.
            String text = s.send("frame 30") + s.text();
            for (String e : new String[]{"7 | 2", "128, 64, -256  N", "24 ms", "play.example.net", "2.87 m", "18  ·  5.4",
                    "Oak Log", "128", "Speed II", "1:30", "7 CPS"})
                assertTrue(text.contains(e + "\n"), e + "\n" + text);
        }
    }

    @Test
    void cpsCountsPressesOfTheLastSecond(@TempDir Path dir) {
        // Each click is a press and a release one frame apart. The final right press is counted
        // even though it has no release.
        String click = "press 320 180 left\nframe 1\nrelease 320 180 left\nframe 1\n";
        String[] p = parts(Game.inWorld(dir, click + click + click + "press 320 180 right\nframe 1\nprint text\nprint options\n"
                + "frame 70\nprint text\n"));
        // Three left presses and one right show as "3 | 1", and the CPS module counts only the
        // three left presses.
        assertTrue(p[0].contains("text: 3 | 1 @"), p[0]);
        assertTrue(p[0].contains("text: 3 CPS @"), p[0]);
        // Seventy frames later, both counts are back to 0.
        assertTrue(p[1].contains("text: 0 | 0 @"), p[1]);
    }

    @Test
    void reachAndComboFollowHitsHurtAndTimeout(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"hud\": {\"reach\": {\"enabled\": true, \"x\": 0.994, \"y\": 0.14, \"scale\": 1.0},"
                + "\"combo\": {\"enabled\": true, \"x\": 0.994, \"y\": 0.205, \"scale\": 1.0}}}");
        // A left press at the screen centre followed by a tick attacks the zombie spawned 2.5
        // blocks ahead.
        String hit = "press 320 180\nrelease 320 180\ntick\n";
        String[] p = parts(Game.inWorld(dir, "frame 1\nprint text\nprint options\n"
                + "spawn Zombie 0.5 64 2.5\n" + hit + hit + "frame 1\nprint text\nprint options\n"
                + "hurt\ntick\nframe 1\nprint text\nprint options\n"
                + hit + "tick 61\nframe 1\nprint text\n"));
        // before any hit
        assertTrue(p[0].contains("text: - @"), p[0]);
        // two hits from the eyes (y 65.53) to the zombie's front face 1.7 blocks ahead
        assertTrue(p[1].contains("text: 1.70 m @"), p[1]);
        assertTrue(p[1].contains("text: 2 @"), p[1]);
        // hurt: the combo restarts, the reach stays
        assertTrue(p[2].contains("text: 0 @") && p[2].contains("text: 1.70 m @"), p[2]);
        // three seconds without a hit clear both
        assertTrue(p[3].contains("text: - @") && p[3].contains("text: 0 @") && !p[3].contains(" m @"), p[3]);
    }
}
