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

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public class LanguageManager {
    private final String selected = "en_us";

    public LanguageManager() {
        Map<String, String> entries = new HashMap<>();
        try {
            // minecraft comes first among the loaded mods, so mods' entries win
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                String ns = mod.getMetadata().getId();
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
}
