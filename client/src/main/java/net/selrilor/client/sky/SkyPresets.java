/*
 * Holds an insertion-ordered map from id to preset, filled lazily on the first query. It reads the
 * bundled JSON from the mod jar first, then every .json file in the user directory in sorted
 * filename order. Later entries replace earlier ones with the same id but keep their original
 * position, so user files override bundled presets. Public access is synchronized on the class. A
 * file that fails to read is logged and the rest of that file skipped, while the other files still
 * load.
 */
package net.selrilor.client.sky;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of the sky presets bundled with the jar plus any user-authored
 * files dropped into {@code config/selrilor/sky_presets/}, which override bundled ones by id.
 */
public final class SkyPresets {
    private SkyPresets() {}

    private static final Logger LOG = LoggerFactory.getLogger("Selrilor/SkyPresets");

    /** Number of shader modes; valid mode ids are 0 to MODE_COUNT - 1. */
    public static final int MODE_COUNT = 33;

    /**
     * Insertion order sets the order that all() returns and decides which preset get() falls back
     * to.
     */
    private static final Map<String, SkyPreset> PRESETS = new LinkedHashMap<>();

    /** User preset files: {@code config/selrilor/sky_presets/*.json}. */
    public static Path userDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("selrilor").resolve("sky_presets");
    }

    public static synchronized void reload() {
        // Clearing first makes presets from deleted files disappear on reload.
        PRESETS.clear();
        FabricLoader.getInstance().getModContainer("selrilor")
                .flatMap(container -> container.findPath("assets/selrilor/sky_presets.json"))
                .ifPresent(p -> load(p, false));

        Path dir = userDir();
        try {
            // The directory is created so users have somewhere to drop files; if this or the
            // listing fails, the bundled presets still stand.
            Files.createDirectories(dir);
            try (Stream<Path> files = Files.list(dir)) {
                files.filter(f -> f.toString().endsWith(".json")).sorted().forEach(f -> load(f, true));
            }
        } catch (Exception e) {
            LOG.warn("Couldn't read custom sky presets from {}", dir, e);
        }
        LOG.info("Loaded {} sky presets", PRESETS.size());
    }

    private static void load(Path file, boolean custom) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement root = JsonParser.parseReader(reader);
            JsonArray arr = root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
            if (root.isJsonObject()) arr.add(root); // a file may hold one bare preset object
            for (JsonElement element : arr) {
                SkyPreset p = parse(element.getAsJsonObject(), custom);
                // A later entry with the same id replaces the earlier one.
                if (p != null) PRESETS.put(p.id(), p);
            }
        } catch (Exception e) {
            LOG.warn("Invalid sky preset file {}", file, e);
        }
    }

    private static SkyPreset parse(JsonObject o, boolean custom) {
        // Entries lacking an id or a mode are dropped without a log message.
        if (!o.has("id") || !o.has("mode")) return null;
        // The id is lowercased and every other character becomes an underscore; "Deep Sea!"
        // becomes "deep_sea_".
        String id = o.get("id").getAsString().toLowerCase().replaceAll("[^a-z0-9_]", "_");
        // Out-of-range modes are clamped, so 40 becomes 32 and -1 becomes 0.
        int mode = Math.max(0, Math.min(MODE_COUNT - 1, o.get("mode").getAsInt()));
        // These defaults apply when colors is missing, too short or unparseable.
        int colorA = 0x5B6CFF, colorB = 0xF2C27B;
        if (o.has("colors") && o.get("colors").isJsonArray()) {
            JsonArray colors = o.getAsJsonArray("colors");
            if (colors.size() > 0) colorA = parseColor(colors.get(0).getAsString(), colorA);
            if (colors.size() > 1) colorB = parseColor(colors.get(1).getAsString(), colorB);
        }
        // Missing numbers take their defaults; present ones are clamped: brightness and intensity
        // to 0..2, speed to 0..4, hue to 0..1.
        return new SkyPreset(id, o.has("name") ? o.get("name").getAsString() : id, mode, colorA, colorB,
                num(o, "brightness", 1f, 0f, 2f), num(o, "speed", 1f, 0f, 4f),
                num(o, "intensity", 1f, 0f, 2f), num(o, "hue", 0f, 0f, 1f), custom);
    }

    private static float num(JsonObject o, String key, float def, float min, float max) {
        if (!o.has(key)) return def;
        return Math.max(min, Math.min(max, o.get(key).getAsFloat()));
    }

    private static int parseColor(String s, int def) {
        // The "#" is optional and only the low 24 bits are kept, so "1FF8800" yields 0xFF8800; any
        // non-hex text returns the default.
        try { return Integer.parseInt(s.replace("#", ""), 16) & 0xFFFFFF; }
        catch (NumberFormatException e) { return def; }
    }

    public static synchronized List<SkyPreset> all() {
        // An empty map triggers a reload, so while nothing loads every call reads the files again.
        if (PRESETS.isEmpty()) reload();
        // The result is a snapshot, so later reloads don't change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(PRESETS.values()));
    }

    /** Preset by id, or the first available one, or null if none could be loaded. */
    public static synchronized SkyPreset get(String id) {
        if (PRESETS.isEmpty()) reload();
        SkyPreset p = PRESETS.get(id);
        return p != null ? p : PRESETS.values().stream().findFirst().orElse(null);
    }
}
