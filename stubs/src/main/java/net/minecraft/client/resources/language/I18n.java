/* Stand-in for Minecraft's I18n: looks keys up in the loaded language, the key itself when missing. */
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public final class I18n {
    private static Map<String, String> language = new HashMap<>();

    private I18n() {}

    public static void setLanguage(Map<String, String> entries) { language = entries; }

    public static boolean exists(String key) { return language.containsKey(key); }

    public static String get(String key, Object... args) {
        String format = language.getOrDefault(key, key);
        if (args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return "Format error: " + format;
        }
    }
}
