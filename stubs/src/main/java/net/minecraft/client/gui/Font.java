/*
 * Stand-in for Minecraft's Font: measures, wraps and draws text with an AWT font 8 GUI units high
 * (9 with spacing). A text's font comes from its style: minecraft:default is the AWT font, another
 * id is read from assets/<ns>/font/<path>.json, whose "reference" providers lead to it; a font
 * that leads nowhere is the missing font, drawn as empty boxes.
 */
package net.minecraft.client.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.font.FontRenderContext;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;
    /** Width of one glyph of the missing font. */
    static final int MISSING_GLYPH = 6;

    final java.awt.Font awt = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 1).deriveFont(8f);
    private final FontRenderContext frc = new FontRenderContext(null, true, true);
    private final Map<Identifier, Boolean> resolved = new HashMap<>();

    record Run(String text, Style style) {}

    /** True when the style's font leads to the default font; false for the missing font. */
    boolean usable(Style style) {
        FontDescription d = style.getFont();
        return !(d instanceof FontDescription.Resource r) || resolves(r.id(), 0);
    }

    private boolean resolves(Identifier id, int depth) {
        if (id.equals(Identifier.withDefaultNamespace("default"))) return true;
        if (depth > 8) return false;
        Boolean known = resolved.get(id);
        if (known != null) return known;
        boolean ok = false;
        String path = "assets/" + id.namespace() + "/font/" + id.path() + ".json";
        try (InputStream in = Font.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement p : o.getAsJsonArray("providers")) {
                    JsonObject po = p.getAsJsonObject();
                    if ("reference".equals(po.get("type").getAsString())
                            && resolves(Identifier.parse(po.get("id").getAsString()), depth + 1)) ok = true;
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        resolved.put(id, ok);
        return ok;
    }

    float runWidth(String s, Style style) {
        if (!usable(style)) return s.codePointCount(0, s.length()) * MISSING_GLYPH;
        return (float) awt.getStringBounds(s, frc).getWidth();
    }

    public int width(String s) { return (int) Math.ceil(runWidth(s, Style.EMPTY)); }

    public int width(FormattedText text) {
        float[] w = {0};
        text.visit(Style.EMPTY, (s, st) -> w[0] += runWidth(s, st));
        return (int) Math.ceil(w[0]);
    }

    public int width(FormattedCharSequence seq) {
        float[] w = {0};
        seq.accept((s, st) -> w[0] += runWidth(s, st));
        return (int) Math.ceil(w[0]);
    }

    /** Greedy word wrap: a word that would pass maxWidth starts the next line. */
    List<List<Run>> wrap(FormattedText text, int maxWidth) {
        List<List<Run>> lines = new ArrayList<>();
        List<Run>[] cur = new List[]{new ArrayList<>()};
        float[] w = {0};
        text.visit(Style.EMPTY, (s, st) -> {
            for (String word : s.split("(?<= )|(?=\n)")) {
                if (word.startsWith("\n")) {
                    lines.add(cur[0]);
                    cur[0] = new ArrayList<>();
                    w[0] = 0;
                    word = word.substring(1);
                }
                float ww = runWidth(word, st);
                if (w[0] + ww > maxWidth && !cur[0].isEmpty()) {
                    lines.add(cur[0]);
                    cur[0] = new ArrayList<>();
                    w[0] = 0;
                }
                if (!word.isEmpty()) cur[0].add(new Run(word, st));
                w[0] += ww;
            }
        });
        if (!cur[0].isEmpty() || lines.isEmpty()) lines.add(cur[0]);
        return lines;
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (List<Run> line : wrap(text, maxWidth)) out.add(sink -> line.forEach(r -> sink.accept(r.text(), r.style())));
        return out;
    }

    public StringSplitter getSplitter() { return new StringSplitter(this); }
}
