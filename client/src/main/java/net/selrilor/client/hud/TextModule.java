/*
 * Single-row text widget: an optional accent-coloured label followed by a value string on a
 * 16-pixel-high backdrop. Subclasses only supply the two strings. The width comes from measuring
 * the text during draw().
 */
package net.selrilor.client.hud;

import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** A module that draws one small text row — covers most of the stat widgets. */
public abstract class TextModule extends HudModule {

    /**
     * Updated in draw(). Positioning happens before draw each frame, so it uses the previous
     * frame's width. 60 is only the guess for the very first frame.
     */
    private float cachedW = 60;

    protected TextModule(String id, String name, String description, float defX, float defY, boolean defEnabled) {
        super(id, name, description, defX, defY, defEnabled);
    }

    protected abstract String label();

    protected abstract String value(boolean preview);

    @Override public float width() { return cachedW; }
    @Override public float height() { return 16; }

    @Override
    public void draw(Gfx g, boolean preview, float dt) {
        String l = label();
        String v = value(preview);
        // An empty label takes no space at all. Otherwise its width plus a 4-pixel gap is
        // reserved.
        int lw = l.isEmpty() ? 0 : Txt.width(l) + 4;
        // 6 pixels of padding on each side. For example, a label 17 wide (lw 21) and a value 12
        // wide give 21 + 12 + 12 = 45.
        cachedW = lw + Txt.width(v) + 12;

        background(g, cachedW, 16);

        boolean shadow = SelrilorConfig.get().hudShadow;
        if (!l.isEmpty()) Txt.draw(g, l, 6, 4, 1f, Theme.argb(Theme.accent(), 1f), shadow);
        Txt.draw(g, v, 6 + lw, 4, 1f, Theme.text(), shadow);
    }

}
