/* Stand-in for Minecraft's ChatFormatting: the named text colours. */
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_RED(0xAA0000), RED(0xFF5555), GOLD(0xFFAA00), YELLOW(0xFFFF55),
    GREEN(0x55FF55), AQUA(0x55FFFF), GRAY(0xAAAAAA), WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer getColor() { return color; }
}
