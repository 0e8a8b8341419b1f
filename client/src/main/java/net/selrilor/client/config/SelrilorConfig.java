/*
 * Holds every user setting as public fields of one lazily loaded instance, persisted as
 * pretty-printed JSON in selrilor.json in Fabric's config directory. load reads the file with Gson,
 * falls back to defaults, then refills the map and preset fields a partial or hand-edited file may
 * have nulled. save writes the current instance back, creating the directory first. HUD positions
 * and sky tuning live in maps keyed by id, filled on demand.
 */
package net.selrilor.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SelrilorConfig {

    private static final Logger LOG = LoggerFactory.getLogger("Selrilor/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("selrilor.json");
    /**
     * Created by load; get calls load on first access, so code that reads settings before
     * SelrilorClient runs still gets an instance.
     */
    private static SelrilorConfig instance;

    public static final class HudPos {
        public boolean enabled = true;
        public float x, y;
        /**
         * Multiplier for the element's size, 1 meaning unscaled.
         */
        public float scale = 1f;

        public HudPos() {}
        public HudPos(float x, float y, boolean enabled) {
            this.x = x; this.y = y; this.enabled = enabled;
        }
    }

    public boolean customMenus = true;
    public boolean introSplash = true;
    public int accentColor = 0x7FB8FF;
    public float glassOpacity = 0.55f;
    public boolean menuBlur = true;
    public boolean menuParticles = true;
    public boolean dynamicFps = true;
    public int unfocusedFps = 15;
    public int menuFps = 60;
    public boolean entityCulling = true;
    public int entityRenderDistance = 64;
    public boolean limitParticles = true;
    public int maxParticles = 1500;
    public boolean hideDistantNametags = true;
    public boolean skipFogOnLowEnd = false;
    public boolean reduceHurtShake = false;
    public boolean disableVignette = true;

    public boolean freelook = true;
    public boolean freelookHold = true;
    public boolean freelookThirdPerson = true;
    public boolean zoom = true;
    public float zoomLevel = 4f;
    public boolean zoomSmooth = true;
    public boolean fullbright = false;

    public boolean skyShader = false;
    public String skyPreset = "spiral_galaxy";
    public boolean skyShowSunMoon = false;

    public static final class SkyParams {
        public float brightness = 1f;
        public float speed = 1f;
        public float intensity = 1f;
        public float hue = 0f;

        public SkyParams() {}
        public SkyParams(float brightness, float speed, float intensity, float hue) {
            this.brightness = brightness; this.speed = speed; this.intensity = intensity; this.hue = hue;
        }
    }

    /** Per-preset sky tuning, keyed by preset id. */
    public Map<String, SkyParams> skyParams = new LinkedHashMap<>();

    public boolean hudShadow = true;
    public boolean hudBackground = true;
    public Map<String, HudPos> hud = new LinkedHashMap<>();

    public static SelrilorConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        if (Files.exists(FILE)) {
            try (Reader r = Files.newBufferedReader(FILE)) {
                // Gson leaves fields missing from the file at their initializer values, so newly
                // added settings get defaults from older files.
                instance = GSON.fromJson(r, SelrilorConfig.class);
            } catch (Exception e) {
                // Unreadable or malformed JSON falls through to a fresh default instance; the file
                // is first copied to selrilor.json.broken, since the next save writes over it.
                LOG.warn("Couldn't read {}; using the defaults", FILE, e);
                try {
                    Files.copy(FILE, FILE.resolveSibling("selrilor.json.broken"), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception ignored) {}
                instance = null;
            }
        }
        // Also covers a missing file and a file that parses to null.
        if (instance == null) instance = new SelrilorConfig();
        // Explicit nulls in JSON overwrite initializers, so the two maps and the preset are
        // restored here.
        if (instance.hud == null) instance.hud = new LinkedHashMap<>();
        if (instance.skyParams == null) instance.skyParams = new LinkedHashMap<>();
        if (instance.skyPreset == null) instance.skyPreset = "spiral_galaxy";
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer w = Files.newBufferedWriter(FILE)) {
                // Writes through get, so saving before any load first creates and then writes the
                // defaults.
                GSON.toJson(get(), w);
            }
        } catch (Exception ignored) {}
    }

    public HudPos hud(String id, float defX, float defY, boolean defEnabled) {
        // Defaults apply only on the first lookup of an id; the entry is then stored and is
        // written on the next save, after which the saved position wins.
        return hud.computeIfAbsent(id, k -> new HudPos(defX, defY, defEnabled));
    }
}
