/* Stand-in for Minecraft's StringSplitter: wraps plain strings by the font's widths. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final Font font;

    StringSplitter(Font font) { this.font = font; }

    public List<FormattedText> splitLines(String text, int maxWidth, Style style) {
        List<FormattedText> out = new ArrayList<>();
        for (List<Font.Run> line : font.wrap(FormattedText.of(text, style), maxWidth)) {
            StringBuilder b = new StringBuilder();
            line.forEach(r -> b.append(r.text()));
            out.add(FormattedText.of(b.toString().stripTrailing(), style));
        }
        return out;
    }
}
