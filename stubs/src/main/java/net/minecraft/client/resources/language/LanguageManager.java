/*
 * Stand-in for Minecraft's LanguageManager: reads every assets/<namespace>/lang/en_us.json on the
 * class path (the game's own first, then each mod's) into I18n.
 */
package net.minecraft.client.resources.language;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LanguageManager {
    private final String selected = "en_us";

    public LanguageManager() {
        Map<String, String> entries = new HashMap<>();
        try {
            for (String ns : Namespaces.list()) {
                URL url = LanguageManager.class.getClassLoader().getResource("assets/" + ns + "/lang/" + selected + ".json");
                if (url != null) read(url, entries);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load the language", e);
        }
        I18n.setLanguage(entries);
    }

    private static void read(URL url, Map<String, String> entries) throws Exception {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            for (String k : o.keySet()) entries.put(k, o.get(k).getAsString());
        }
    }

    public String getSelected() { return selected; }

    /** The resource namespaces: minecraft, then each loaded mod's id. */
    static final class Namespaces {
        static java.util.List<String> list() {
            java.util.List<String> out = new java.util.ArrayList<>();
            out.add("minecraft");
            net.fabricmc.loader.api.FabricLoader.getInstance().getAllMods()
                    .forEach(m -> { String id = m.getMetadata().getId(); if (!out.contains(id)) out.add(id); });
            return out;
        }
    }
}
