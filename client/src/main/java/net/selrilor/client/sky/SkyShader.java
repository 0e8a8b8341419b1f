/*
 * Combines the config's enabled flag, chosen preset id and per-preset saved values with SkyPresets
 * to decide whether the shader sky renders and with what inputs. params seeds a preset's values
 * from its defaults on first use, so packedColor and vector read user-edited values, and reset
 * simply drops them.
 */
package net.selrilor.client.sky;

import net.selrilor.client.config.SelrilorConfig;

import org.joml.Vector4f;

/**
 * Client-side access to the sky shader.
 *
 * All state is a global sky: one preset plus one set of editable parameters.
 * Presets are either built in or loaded as JSON files from {@code config/selrilor/sky_presets/}.
 */
public final class SkyShader {
    private SkyShader() {}

    /** When set, the shader sky is disabled and the vanilla sky is used. */
    public static volatile boolean broken = false;

    /** True when the shader sky is enabled, working, and has a preset to render. */
    public static boolean active() {
        SelrilorConfig c = SelrilorConfig.get();
        // Since SkyPresets.get falls back to the first preset, this is false on the preset side
        // only when none loaded.
        return c.skyShader && !broken && SkyPresets.get(c.skyPreset) != null;
    }

    /** Hide sun & moon while the shader sky renders, unless explicitly kept. */
    public static boolean hideCelestials() {
        return active() && !SelrilorConfig.get().skyShowSunMoon;
    }

    /** The selected preset (falls back to the first loaded one automatically). */
    public static SkyPreset preset() {
        // Null when no preset loaded; packedColor and vector dereference it, so they assume a
        // preset exists.
        return SkyPresets.get(SelrilorConfig.get().skyPreset);
    }

    /** Live parameters for a preset, created from its defaults on first use. */
    public static SelrilorConfig.SkyParams params(SkyPreset preset) {
        // The returned object is the one stored in the config map, so edits to it are what later
        // calls read.
        return SelrilorConfig.get().skyParams.computeIfAbsent(preset.id(),
                k -> new SelrilorConfig.SkyParams(preset.brightness(), preset.speed(),
                        preset.intensity(), preset.hue()));
    }

    /** Restore a preset's defaults by discarding its saved parameters. */
    public static void reset(SkyPreset preset) {
        SelrilorConfig.get().skyParams.remove(preset.id());
    }

    /**
     * Packs the parameters into one ARGB int: red holds the low 4 bits of the mode
     * in its high nibble and hue*15 in its low nibble; green, blue and alpha hold
     * speed, intensity and brightness, each scaled to 0..255.
     */
    public static int packedColor() {
        SkyPreset p = preset();
        SelrilorConfig.SkyParams s = params(p);
        // Only the low four bits of the mode fit, so mode 17 packs the same as 1. For example,
        // mode 5 with hue 0.5, speed 1, intensity 1 and brightness 1 gives r = 80 + 8 = 88, g =
        // 64, b = 128, a = 128, so 0x80584080.
        int mode4 = (p.mode() & 0xF) * 16;
        int hue4 = Math.round(clamp(s.hue, 0f, 1f) * 15);
        int r = mode4 + hue4;
        int g = Math.round(clamp(s.speed / 4f, 0f, 1f) * 255);
        int b = Math.round(clamp(s.intensity / 2f, 0f, 1f) * 255);
        int a = Math.round(clamp(s.brightness / 2f, 0f, 1f) * 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Raw parameter vector (mode+hue, speed, intensity, brightness) for uniforms/preview. */
    public static Vector4f vector() {
        SkyPreset p = preset();
        SelrilorConfig.SkyParams s = params(p);
        // Hue is kept below 1, so the integer part stays the mode and the fraction is the hue;
        // mode 3 with hue 1 gives 3.999.
        return new Vector4f(p.mode() + clamp(s.hue, 0f, 0.999f), s.speed, s.intensity, s.brightness);
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
