/*
 * Starts the mod through Game and checks what it printed. In a world, the entry point must
 * register exactly four key bindings, including the HUD and zoom keys, and the HUD must draw the
 * FPS text. The fullbright config must also raise gamma to 15.
 */
package net.selrilor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BootTest {

    @Test
    void entrypointRegistersKeysAndHudLayer(@TempDir Path dir) {
        String out = Game.inWorld(dir, "frame 2\nprint keys\nprint text\n");
        // Only lines in the mod's own key namespace are counted; passing out as the message shows
        // the whole printout if the check fails.
        long ours = Arrays.stream(out.split("\n")).filter(l -> l.startsWith("key: key.selrilor.")).count();
        assertEquals(4, ours, out);
        assertTrue(out.contains("key: key.selrilor.hud = key.keyboard.right.alt in selrilor:main"), out);
        assertTrue(out.contains("key: key.selrilor.zoom = key.keyboard.c in selrilor:main"), out);
        // the HUD layer draws the FPS module in the world
        assertTrue(out.contains("text: FPS @"), out);
    }

    @Test
    void fullbrightMakesGammaRead15(@TempDir Path dir) throws Exception {
        assertTrue(Game.run(dir, "print gamma\n").contains("gamma: 0.5"));
        // Each run starts the mod fresh, so this config only affects the next run.
        Game.config(dir, "{\"fullbright\": true}");
        assertTrue(Game.run(dir, "print gamma\n").contains("gamma: 15.0"));
    }
}
