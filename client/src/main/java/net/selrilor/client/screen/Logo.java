/*
 * Draws the glowing product name with a spaced subtitle beneath it and a shimmering underline. It
 * returns the y just below the subtitle so callers can place content after the logo.
 */
package net.selrilor.client.screen;

import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

final class Logo {

    static final String NAME = "SELRILOR";

    private Logo() {}

    static float draw(Gfx g, float cx, float y, float scale, float alpha, float time) {
        Txt.glow(g, NAME, cx, y, scale, Theme.accent(), alpha);
        // Bottom of the name text, taking 9 units per unit of scale as the text height.
        float bottom = y + 9f * scale;

        String sub = spaced("CLIENT");
        // The subtitle scales at 28% of the logo but never below 0.75. At scale 4.6 that gives
        // 1.288.
        Txt.centered(g, sub, cx, bottom + 2f, Math.max(0.75f, scale * 0.28f),
                Theme.argb(0xDCE6F5, 0.75f * alpha), false);

        float lineW = Txt.displayWidth(NAME) * scale * 0.55f;
        // Shimmer cycles between 0 and 1, so the underline alpha swings between 0.35 and 0.70
        // times the logo alpha.
        float shimmer = (float) ((Math.sin(time * 1.6) + 1.0) / 2.0);
        Glass.pill(g, cx - lineW / 2f, bottom - scale * 0.6f - 1f, lineW, 1.5f,
                Theme.argb(Theme.accent(), (0.35f + 0.35f * shimmer) * alpha));
        // Uses the same subtitle scale as above, so the returned y matches where the subtitle
        // actually ends.
        return bottom + 2f + 9f * Math.max(0.75f, scale * 0.28f);
    }

    /**
     * Puts one space between each pair of characters, so "CLIENT" becomes "C L I E N T". Empty
     * input gives an empty string.
     */
    static String spaced(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i > 0) b.append(' ');
            b.append(s.charAt(i));
        }
        return b.toString();
    }
}
