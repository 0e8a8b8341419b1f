/* Stand-in for Minecraft's FormattedText: text made of styled runs. */
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {
    FormattedText EMPTY = (style, out) -> {};

    /** Hands each run's text and its resolved style to out, in order. */
    void visit(Style parent, BiConsumer<String, Style> out);

    default String getString() {
        StringBuilder b = new StringBuilder();
        visit(Style.EMPTY, (s, st) -> b.append(s));
        return b.toString();
    }

    static FormattedText of(String text, Style style) {
        return (parent, out) -> out.accept(text, style.applyTo(parent));
    }
}
