/* Stand-in for Minecraft's Style: font and colour of a text component (null means inherited). */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, FontDescription font) {
    public static final Style EMPTY = new Style(null, null);

    public Style withFont(FontDescription font) { return new Style(color, font); }
    public Style withColor(ChatFormatting f) { return new Style(f.getColor(), font); }
    public Style withColor(int rgb) { return new Style(rgb, font); }
    public Integer getColor() { return color; }
    public FontDescription getFont() { return font == null ? FontDescription.DEFAULT : font; }

    /** This style with the unset parts taken from the parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, font != null ? font : parent.font);
    }
}
