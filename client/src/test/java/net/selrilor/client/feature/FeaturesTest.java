/*
 * Starts the woven game with scripted input and checks each feature through printed values: the
 * field of view while zooming, the camera and player angles in free look, the frame-rate cap, the
 * particle count and the rendered entity count. Most tests run a second time after Game.config
 * changes or turns off the option, because the config is read at game start.
 */
package net.selrilor.client.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Zoom, free look's toggle mode, dynamic FPS, the particle limit and culling's exemptions, in the woven game. */
class FeaturesTest {

    private static float fov(String line) {
        // Takes the number after the first "fov: " up to the end of its line, so a reply with
        // several lines yields only the first value.
        return Float.parseFloat(line.substring(line.indexOf("fov: ") + 5).split("\n")[0]);
    }

    @Test
    void zoomEasesInWhileCIsHeldAndBackOnRelease(@TempDir Path dir) throws Exception {
        // The session stays open across sends, so the zoom state carries from one step to the next
        // until the block closes the game.
        try (Game.Session s = Game.start(dir, "--quickPlaySingleplayer", "world")) {
            assertEquals(70f, fov(s.send("frame 2\nprint fov")));
            float first = fov(s.send("hold C\nframe 1\nprint fov"));
            assertTrue(first > 17.5f && first < 60f, "eased, not instant: " + first);
            // 70 / 17.5 means the default level divides the field of view by 4. Forty frames let
            // the easing settle to within 0.01.
            assertEquals(17.5f, fov(s.send("frame 40\nprint fov")), 0.01f);
            assertEquals(70f, fov(s.send("letgo C\nframe 40\nprint fov")));
            // no zoom while a screen is open
            assertEquals(70f, fov(s.send("key ESCAPE\nhold C\nframe 5\nprint fov")));
        }
        Game.config(dir, "{\"zoomSmooth\": false, \"zoomLevel\": 2.0}");
        // Without smoothing, a single frame already shows the full zoom: 70 / 2.0 = 35.
        assertEquals(35f, fov(Game.inWorld(dir, "frame 2\nhold C\nframe 1\nprint fov\n")));
    }

    @Test
    void freeLookToggleMode(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"freelookHold\": false, \"freelookThirdPerson\": false}");
        // In toggle mode, one LEFT_ALT press turns free look on and the next turns it off. With
        // freelookThirdPerson false the view stays first person, yet the -100 move still turns
        // only the camera, by -15.
        String out = Game.inWorld(dir, "key LEFT_ALT\ntick\nmove -100 0\nframe 1\nprint camera\nprint player\n"
                + "key LEFT_ALT\ntick\nframe 1\nprint camera\n");
        assertTrue(out.contains("camera: FIRST_PERSON yaw=-15.00"), out);
        assertTrue(out.contains("player: yaw=0.00"), out);
        assertTrue(out.contains("camera: FIRST_PERSON yaw=0.00"), out);
    }

    @Test
    void dynamicFpsCapsUnfocusedFirstThenMenus(@TempDir Path dir) throws Exception {
        String out = Game.inWorld(dir, "print framerate\nfocus false\nprint framerate\nfocus true\n"
                + "key ESCAPE\nframe 20\nkey ESCAPE\nprint framerate\n");
        // The cap is 120 when focused in a world and 15 when unfocused. After the pause menu is
        // opened and closed, it is 120 again.
        assertTrue(out.startsWith("framerate: 120\nframerate: 15\nframerate: 120\n"), out);
        // a menu without a world: the menu cap, unless unfocused
        assertTrue(Game.run(dir, "print framerate\nfocus false\nprint framerate\n").startsWith("framerate: 60\nframerate: 15\n"));
        Game.config(dir, "{\"dynamicFps\": false}");
        assertTrue(Game.run(dir, "focus false\nprint framerate\n").startsWith("framerate: 120\n"));
    }

    @Test
    void particleAddsAreRefusedAtTheMaximum(@TempDir Path dir) throws Exception {
        String out = Game.inWorld(dir, "particles 2000\nprint particles\ntick\nprint particles\n"
                + "tick 100\nprint particles\nparticles 10\nprint particles\n");
        // The 2000 adds stop at 1500. After 100 ticks all of them have expired, and new adds are
        // accepted again while below the cap.
        assertEquals("particles: 1500\nparticles: 1500\nparticles: 0\nparticles: 10\n", out);
        Game.config(dir, "{\"limitParticles\": false}");
        assertEquals("particles: 2000\n", Game.inWorld(dir, "particles 2000\nprint particles\n"));
    }

    @Test
    void cullingSparesPlayersRidersNamedAndLargeEntities(@TempDir Path dir) throws Exception {
        // a wide vanilla range, so only the mod's 64 blocks decide
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("options.txt"), "entityDistanceScaling:5.0\n");
        String spawn = "spawn Zombie 0.5 64 100\nspawn Zombie 0.5 64 100 name=Bob\nspawn Steve 0.5 64 100 player\n"
                + "spawn Bat 0.5 64 100 ride\nspawn Ghast 0.5 64 100 size=4,4\nspawn Pig 0.5 64 60\nframe 1\nprint entities\n";
        // With culling on, only the unnamed zombie at 100 blocks is skipped. The seventh entity is
        // the local player, which is not drawn in either run.
        assertTrue(Game.inWorld(dir, spawn).contains("entities: rendered 5 of 7"));
        Game.config(dir, "{\"entityCulling\": false}");
        assertTrue(Game.inWorld(dir, spawn).contains("entities: rendered 6 of 7"));
    }
}
