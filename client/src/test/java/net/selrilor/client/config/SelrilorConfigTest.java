/*
 * Unit tests of SelrilorConfig outside the game. load, get and save all work on
 * config/selrilor.json in the shared UnitGameDir folder, so each test writes or deletes the file
 * first instead of trusting what an earlier test left. Defaults return for a missing file, a
 * broken file or a null entry, while valid values and HUD positions survive a save and load.
 */
package net.selrilor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.selrilor.client.UnitGameDir;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelrilorConfigTest {

    private Path file;

    @BeforeEach
    void gameDir() {
        // Runs before each test because a game start in another test moves the loader's game
        // folder.
        file = UnitGameDir.use().resolve("config/selrilor.json");
    }

    private void write(String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    @Test
    void missingOrMalformedFileGivesDefaults() throws IOException {
        Files.deleteIfExists(file);
        SelrilorConfig.load();
        assertTrue(SelrilorConfig.get().customMenus);
        assertEquals(64, SelrilorConfig.get().entityRenderDistance);

        // Broken JSON yields all defaults, so even the readable maxParticles 12 is dropped and
        // 1500 comes back.
        write("{ \"maxParticles\": 12, oops");
        SelrilorConfig.load();
        assertEquals(1500, SelrilorConfig.get().maxParticles);
        assertEquals("spiral_galaxy", SelrilorConfig.get().skyPreset);
    }

    @Test
    void nullsAreRestoredAndOtherValuesKept() throws IOException {
        // zoomLevel 6.0 is kept, while the three null fields are replaced with fresh defaults.
        write("{\"hud\": null, \"skyParams\": null, \"skyPreset\": null, \"zoomLevel\": 6.0}");
        SelrilorConfig.load();
        SelrilorConfig c = SelrilorConfig.get();
        assertNotNull(c.hud);
        assertNotNull(c.skyParams);
        assertEquals("spiral_galaxy", c.skyPreset);
        assertEquals(6f, c.zoomLevel);
    }

    @Test
    void saveThenLoadKeepsEdits() throws IOException {
        Files.deleteIfExists(file);
        SelrilorConfig.load();
        SelrilorConfig.get().maxParticles = 321;
        SelrilorConfig.get().hud("fps", 0.2f, 0.3f, true).scale = 1.5f;
        SelrilorConfig.save();
        // Clearing the field after save proves that the next load reads the file rather than
        // keeping the edited object.
        SelrilorConfig.get().maxParticles = 0;

        SelrilorConfig.load();
        assertEquals(321, SelrilorConfig.get().maxParticles);
        // the saved position wins over the defaults passed on lookup
        assertEquals(1.5f, SelrilorConfig.get().hud("fps", 0.9f, 0.9f, false).scale);
        assertEquals(0.2f, SelrilorConfig.get().hud("fps", 0.9f, 0.9f, false).x);
    }
}
