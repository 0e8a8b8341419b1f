/* Stand-in for Minecraft's MutableComponent: contents resolved through the language on read. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {
    private final String literal, key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(Style s) { style = s.applyTo(style); return this; }
    /**
     * Only the format's colour is used, while Minecraft's also applies bold, italic and its other
     * formats.
     */
    public MutableComponent withStyle(ChatFormatting f) { style = style.withColor(f); return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }

    @Override public Style getStyle() { return style; }

    @Override
    public void visit(Style parent, BiConsumer<String, Style> out) {
        Style mine = style.applyTo(parent);
        String text = literal != null ? literal : I18n.get(key, args);
        if (!text.isEmpty()) out.accept(text, mine);
        for (Component c : siblings) c.visit(mine, out);
    }

    @Override public String toString() { return getString(); }
}
