/*
 * Each test points at a unit game directory, empties the user preset folder, writes JSON files
 * into it, reloads, and checks the merged list from SkyPresets.all and lookups by id. A user
 * preset with a bundled preset's id replaces it at the bundled position. Out-of-range numbers are
 * clamped, ids are lowercased with other characters turned into underscores, and a file that fails
 * to parse yields nothing. Reloading after a file is removed drops its preset again.
 */
package net.selrilor.client.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.selrilor.client.UnitGameDir;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Bundled presets from the mod's resources plus user files from config/selrilor/sky_presets. */
class SkyPresetsTest {

    private Path userDir;

    @BeforeEach
    void clean() throws Exception {
        UnitGameDir.use();
        // The user folder lives under the game directory and is emptied so files from an earlier
        // test do not load.
        userDir = SkyPresets.userDir();
        Files.createDirectories(userDir);
        try (var files = Files.list(userDir)) {
            for (Path f : files.toList()) Files.delete(f);
        }
    }

    @Test
    void userFilesOverrideByIdAndAreClampedAndParsed() throws Exception {
        // Mode 40 clamps to 32, brightness 5 to 2 and speed -1 to 0. The seven-digit "#1FF8800"
        // still gives colorA 0xFF8800, while the unreadable "zz" leaves colorB at 0xF2C27B.
        Files.writeString(userDir.resolve("a.json"), "[{\"id\": \"Nebula\", \"name\": \"Mine\", \"mode\": 40, \"brightness\": 5,"
                + " \"speed\": -1, \"hue\": 0.5, \"colors\": [\"#1FF8800\", \"zz\"]},"
                + " {\"name\": \"no id\", \"mode\": 1}]");
        // "Deep Sea!" becomes the id deep_sea_, with the space and the "!" each turned into an
        // underscore, and mode -3 clamps to 0.
        Files.writeString(userDir.resolve("b.json"), "{\"id\": \"Deep Sea!\", \"mode\": -3}");
        Files.writeString(userDir.resolve("c.json"), "[{\"id\": \"broken\", \"mode\": 1}, oops");
        SkyPresets.reload();

        List<SkyPreset> all = SkyPresets.all();
        SkyPreset nebula = SkyPresets.get("nebula");
        // replaced in place: same position as the bundled one, user values
        assertEquals("nebula", all.get(2).id());
        assertTrue(nebula.custom());
        assertEquals("Mine", nebula.name());
        assertEquals(32, nebula.mode());
        assertEquals(2f, nebula.brightness());
        assertEquals(0f, nebula.speed());
        assertEquals(0.5f, nebula.hue());
        assertEquals(0xFF8800, nebula.colorA());
        assertEquals(0xF2C27B, nebula.colorB());
        assertEquals(0, SkyPresets.get("deep_sea_").mode());
        // a malformed file is skipped from the error on; the rest load
        assertTrue(all.stream().noneMatch(p -> p.id().equals("broken")));
        assertEquals(7, all.size());
    }

    @Test
    void reloadDropsRemovedFiles() throws Exception {
        Files.writeString(userDir.resolve("x.json"), "{\"id\": \"extra\", \"mode\": 2}");
        SkyPresets.reload();
        assertEquals("extra", SkyPresets.get("extra").id());
        Files.delete(userDir.resolve("x.json"));
        SkyPresets.reload();
        // A lookup of an id that is gone falls back to spiral_galaxy instead of giving null,
        // although the list no longer holds the entry.
        assertEquals("spiral_galaxy", SkyPresets.get("extra").id());
        assertNull(SkyPresets.all().stream().filter(p -> p.id().equals("extra")).findFirst().orElse(null));
    }
}
