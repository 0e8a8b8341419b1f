/*
 * Base for a HUD widget whose position, scale and enabled flag live in the config entry keyed by
 * the module id. The defaults passed to the constructor are used when that entry is created.
 * Position is kept as fractions 0..1 of the space left after subtracting the widget's scaled size.
 * screenX/screenY turn those fractions into pixels, and setScreenPos turns a dragged pixel
 * position back into fractions. Subclasses supply size and drawing, and background() is the shared
 * backdrop they paint first.
 */
package net.selrilor.client.hud;

import net.minecraft.client.Minecraft;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Theme;

/**
 * A draggable HUD element. Position is stored as a ratio of the free travel range,
 * so widgets keep their relative place across resolutions.
 */
public abstract class HudModule {

    /**
     * Serves both as the config key and as the translation key prefix for the name and
     * description.
     */
    public final String id;
    private final float defX, defY;
    private final boolean defEnabled;

    protected final Minecraft mc = Minecraft.getInstance();

    protected HudModule(String id, String name, String description, float defX, float defY, boolean defEnabled) {
        this.id = id;
        this.defX = defX;
        this.defY = defY;
        this.defEnabled = defEnabled;
    }

    public String name() { return L.r("module." + id); }
    public String description() { return L.r("module." + id + ".desc"); }

    /**
     * Looked up on every call instead of being cached, so edits to the config entry are seen at
     * once. The defaults are handed to the config for when no entry exists yet.
     */
    public SelrilorConfig.HudPos pos() { return SelrilorConfig.get().hud(id, defX, defY, defEnabled); }

    /** Restores the module to its default spot and scale. */
    public void reset() {
        // Writes into the entry returned by pos(). The enabled flag is left as it is.
        SelrilorConfig.HudPos p = pos();
        p.x = defX;
        p.y = defY;
        p.scale = 1f;
    }

    public boolean enabled() { return pos().enabled; }

    /** Unscaled size. */
    public abstract float width();
    public abstract float height();

    /** Draws the module's content at the current pose (already translated and scaled). */
    public abstract void draw(Gfx g, boolean preview, float dt);

    public float scale() { return pos().scale; }

    public float screenX(int screenW) {
        // Snapped to whole pixels.
        return Math.round(pos().x * Math.max(0, screenW - width() * scale()));
    }

    public float screenY(int screenH) {
        return Math.round(pos().y * Math.max(0, screenH - height() * scale()));
    }

    /**
     * Inverse of screenX/screenY, taking a top-left pixel position and storing fractions clamped
     * to 0..1.
     */
    public void setScreenPos(float sx, float sy, int screenW, int screenH) {
        // The free range is floored at 1 instead of 0, which avoids dividing by zero when the
        // widget fills or exceeds the screen.
        float aw = Math.max(1, screenW - width() * scale());
        float ah = Math.max(1, screenH - height() * scale());
        pos().x = Math.max(0f, Math.min(1f, sx / aw));
        pos().y = Math.max(0f, Math.min(1f, sy / ah));
    }

    /**
     * The shared backdrop — a dark glass rounded box plus a gradient rim. Skipped while
     * {@code hudBackground} is off, so text and icons sit on the world directly.
     */
    protected static void background(Gfx g, float w, float h) {
        if (!SelrilorConfig.get().hudBackground) return;
        // The corner radius is capped at half the height so short boxes become pills, not
        // distorted shapes. For example, h = 16 gives 6 and h = 8 gives 4.
        float r = Math.min(6f, h / 2f);
        Glass.round(g, 0, 0, w, h, r, Theme.argb(0x0A0E18, 0.42f), Theme.argb(0x0A0E18, 0.52f));
        Glass.ring(g, 0, 0, w, h, r, 1,
            Glass.Shade.tri(Theme.white(0.22f), Theme.white(0.05f), Theme.white(0.10f)));
    }
}
