/*
 * Immutable sky preset whose display texts come from translation keys built from its id, with name
 * or a generic custom note used when a key is untranslated.
 */
package net.selrilor.client.sky;

import net.minecraft.client.resources.language.I18n;

/** A named sky look with its default shader parameters. */
public record SkyPreset(String id, String name, int mode, int colorA, int colorB,
                        float brightness, float speed, float intensity, float hue, boolean custom) {

    /** Translated title, falling back to the raw "name". */
    public String displayName() {
        return translated("selrilor.sky.preset." + id, name);
    }

    /** Translated one-liner; untranslated custom presets get a generic note, others none. */
    public String description() {
        return translated("selrilor.sky.preset." + id + ".desc",
                custom ? I18n.get("selrilor.sky.custom_preset") : "");
    }

    private static String translated(String key, String fallback) {
        String value = I18n.get(key);
        // I18n.get returns the key itself when no translation exists, so equality with the key
        // means none was found.
        return value.equals(key) ? fallback : value;
    }
}
