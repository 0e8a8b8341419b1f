package net.selrilor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudValuesTest {

    private static final String REACH_AND_COMBO_ON = "{\"hud\": {"
            + "\"reach\": {\"enabled\": true, \"x\": 0.994, \"y\": 0.14, \"scale\": 1.0},"
            + "\"combo\": {\"enabled\": true, \"x\": 0.994, \"y\": 0.205, \"scale\": 1.0}}}";

    /** The output split into steps, each ended by a "print options" line. */
    private static String[] parts(String out) {
        return out.split("options: ");
    }

    @Test
    void cpsCountsPressesOfTheLastSecond(@TempDir Path dir) {
        String click = "press 320 180 left\nframe 1\nrelease 320 180 left\nframe 1\n";
        String[] p = parts(Game.inWorld(dir, click + click + click + "press 320 180 right\nframe 1\nprint text\nprint options\n"
                + "frame 70\nprint text\n"));
        assertTrue(p[0].contains("text: 3 | 1 @"), p[0]);
        assertTrue(p[0].contains("text: 3 CPS @"), p[0]);
        assertTrue(p[1].contains("text: 0 | 0 @"), p[1]);
    }

    @Test
    void reachAndComboFollowHitsHurtAndTimeout(@TempDir Path dir) throws Exception {
        Game.config(dir, REACH_AND_COMBO_ON);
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
