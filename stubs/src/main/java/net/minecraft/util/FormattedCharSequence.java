/* Stand-in for Minecraft's FormattedCharSequence: one laid-out line of styled text. */
package net.minecraft.util;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    void accept(BiConsumer<String, Style> out);

    static FormattedCharSequence of(FormattedText text) {
        return out -> text.visit(Style.EMPTY, out);
    }
}
