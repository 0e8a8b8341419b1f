/*
 * Drives the woven game with command scripts and checks what the frame hooks change: free look
 * turns only the camera, far unnamed entities are skipped, and the shader sky replaces the vanilla
 * sky or falls back to it. Each test writes its config into its own temporary folder before the
 * game starts and reads the printed lines back as text.
 */
package net.selrilor.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mixins that hook free look, entity culling and the shader sky into the game's frame. */
class WorldRenderTest {

    @Test
    void freeLookTurnsTheCameraNotThePlayer(@TempDir Path dir) {
        // Holding LEFT_ALT switches to third person, and the 100,-40 mouse move turns the camera
        // 15 and -6 degrees (0.15 per unit) while the player stays at 0,0. Releasing the key
        // restores first person at the player's angles.
        String out = Game.inWorld(dir, "hold LEFT_ALT\ntick\nmove 100 -40\nframe 1\nprint camera\nprint player\n"
                + "letgo LEFT_ALT\ntick\nframe 1\nprint camera\n");
        assertTrue(out.contains("camera: THIRD_PERSON_BACK yaw=15.00 pitch=-6.00"), out);
        assertTrue(out.contains("player: yaw=0.00 pitch=0.00"), out);
        assertTrue(out.contains("camera: FIRST_PERSON yaw=0.00 pitch=0.00"), out);
    }

    @Test
    void farUnnamedEntitiesAreCulled(@TempDir Path dir) {
        // 66 blocks is inside the game's own range for a zombie-sized entity, past the mod's 64
        String out = Game.inWorld(dir, "spawn Zombie 0.5 64 66\nspawn Zombie 0.5 64 66 name=Bob\n"
                + "spawn Pig 0.5 64 10\nframe 1\nprint entities\n");
        // The four entities include the local player, which is not among the rendered ones. Of the
        // three spawns, only the unnamed zombie at 66 blocks is culled.
        assertTrue(out.contains("entities: rendered 2 of 4"), out);
    }

    @Test
    void shaderSkyReplacesTheVanillaSky(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"skyShader\": true}");
        // Each channel is its byte over 255, so 64/255 = 0.251 and 128/255 = 0.502.
        String out = Game.inWorld(dir, "frame 1\nprint sky\n");
        // spiral_galaxy: mode 0, hue 0, speed 1 -> 64, intensity 1 -> 128, brightness 1 -> 128
        assertTrue(out.contains("sky: Selrilor sky: selrilor:pipeline/space_sky x18 ColorModulator=(0.000, 0.251, 0.502, 0.502)"), out);
        // With skyShowSunMoon off, the sun and moon pass is not drawn at all.
        assertFalse(out.contains("Sun, moon"), out);

        Game.config(dir, "{\"skyShader\": true, \"skyShowSunMoon\": true}");
        out = Game.inWorld(dir, "frame 1\nprint sky\n");
        assertTrue(out.contains("selrilor:pipeline/space_sky") && out.contains("Sun, moon"), out);
    }

    @Test
    void userPresetIsClampedAndPacked(@TempDir Path dir) throws Exception {
        // The preset file is written before the game starts, so it is loaded at start. The packed
        // values over 255 give 31 -> 0.122, 255 -> 1.000 and 64 -> 0.251.
        Game.config(dir, "{\"skyShader\": true, \"skyPreset\": \"wild\"}");
        Files.createDirectories(dir.resolve("config/selrilor/sky_presets"));
        Files.writeString(dir.resolve("config/selrilor/sky_presets/wild.json"),
                "{\"id\": \"wild\", \"mode\": 17, \"hue\": 3, \"speed\": 9, \"intensity\": 0.5, \"brightness\": -1}");
        // mode 17 keeps its low four bits (1 -> 16), hue 1 -> 15: red 31; speed 4 -> 255; 0.5 -> 64; 0 -> 0
        assertTrue(Game.inWorld(dir, "frame 1\nprint sky\n").contains("ColorModulator=(0.122, 1.000, 0.251, 0.000)"));
    }

    @Test
    void missingShaderKeepsTheVanillaSky(@TempDir Path dir) throws Exception {
        Path shader = Path.of(getClass().getResource("/assets/selrilor/shaders/core/space_sky.fsh").toURI());
        Path aside = shader.resolveSibling("space_sky.fsh.aside");
        Game.config(dir, "{\"skyShader\": true}");
        // Moving the fragment shader out of the test resources makes the pipeline fail to load.
        // The finally block puts it back so later tests still find it.
        Files.move(shader, aside);
        try {
            String out = Game.inWorld(dir, "frame 1\nprint sky\n");
            assertTrue(out.contains("sky: Sky disc: minecraft:pipeline/sky") && out.contains("Sun, moon"), out);
            assertFalse(out.contains("space_sky"), out);
        } finally {
            Files.move(aside, shader);
        }
    }
}
