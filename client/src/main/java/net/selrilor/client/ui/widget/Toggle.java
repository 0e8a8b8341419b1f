/*
 * A boolean switch row that reads its state from the getter on every draw and, on a left click
 * while enabled, writes the flipped value through the setter and plays a click sound. The knob
 * eases toward 0 or 1 each frame, so value changes made elsewhere animate as well.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;

/** Two-state switch with a sliding knob and a label. Glass pill with an accent fill. */
public class Toggle extends Widget {
    private final String label, desc;
    private final Supplier<Boolean> getter;
    private final Consumer<Boolean> setter;
    /**
     * -1 marks "not yet drawn", so the first draw snaps the knob to the current state instead of
     * animating from off.
     */
    private float knob = -1; // animated knob position 0..1

    public Toggle(String label, String desc, Supplier<Boolean> getter,
                  Consumer<Boolean> setter) {
        this.label = label;
        this.desc = desc;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    protected void draw(Gfx g, int mx, int my, float dt) {
        boolean on = getter.get();
        if (knob < 0) knob = on ? 1f : 0f;
        knob = Anim.approach(knob, on ? 1f : 0f, dt, 16f);

        Rows.background(g, this, hover);
        Rows.label(g, this, label, desc, enabled);

        float sw = 30f, sh = 16f;
        float sx = x + w - sw - 10f, sy = y + (h - sh) / 2f;
        int off = Theme.white(0.14f);
        int onC = Theme.argb(Theme.accent(), 0.85f);
        // The track colour blends from the off shade to the accent by knob, so colour fades along
        // with the slide.
        Glass.pill(g, sx, sy, sw, sh, Theme.mix(off, onC, knob));
        Glass.ring(g, sx, sy, sw, sh, sh / 2f, Glass.ringWidth(g),
                Glass.Shade.linear(Theme.white(0.5f), Theme.white(0.15f)));

        // Knob travel is sw - sh = 14 px: at knob 0 it sits 2 px from the left edge, and at knob 1
        // it sits 16 px from the left edge.
        float kx = sx + 2 + knob * (sw - sh);
        Glass.round(g, kx, sy + 2, sh - 4, sh - 4, (sh - 4) / 2f, Theme.white(0.98f), Theme.white(0.82f));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Disabled toggles or other buttons return false, leaving the click to other widgets.
        if (button == Keys.LMB && enabled && isOver(mx, my)) {
            setter.accept(!getter.get());
            Sounds.click();
            return true;
        }
        return false;
    }
}
