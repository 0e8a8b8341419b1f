/*
 * Draws a settings row with a label and description, plus a pill switch on the right whose knob
 * slides between off and on. The shown state is read from getter every frame, and a click only
 * passes the inverted value to setter, so the switch follows whatever the backing value becomes.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;

/** Animated on/off switch in a labelled row. */
public class Toggle extends Widget {
    private final String label, desc;
    private final Supplier<Boolean> getter;
    private final Consumer<Boolean> setter;
    /**
     * Knob position from 0 (off) to 1 (on); -1 marks it unset so the first frame snaps to the
     * current state instead of animating.
     */
    private float knob = -1;

    public Toggle(String label, String desc, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        this.label = label;
        this.desc = desc;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    protected void draw(Gfx g, int mx, int my, float dt) {
        boolean on = getter.get();
        if (knob < 0) knob = on ? 1 : 0;
        knob = Anim.approach(knob, on ? 1 : 0, dt, 16f);

        Rows.background(g, this, hover);
        Rows.label(g, this, label, desc, enabled);

        float sw = 30, sh = 16;
        float sx = x + w - sw - 10, sy = y + (h - sh) / 2f;
        int off = Theme.white(0.14f);
        int onC = Theme.argb(Theme.accent(), 0.85f);
        Glass.pill(g, sx, sy, sw, sh, Theme.mix(off, onC, knob));
        Glass.ring(g, sx, sy, sw, sh, sh / 2f, Glass.ringWidth(g),
            Glass.Shade.linear(Theme.white(0.5f), Theme.white(0.15f)));

        // The knob travels sw - sh = 14 pixels, so knob 0.5 places it at sx + 9.
        float kx = sx + 2 + knob * (sw - sh);
        Glass.round(g, kx, sy + 2, sh - 4, sh - 4, (sh - 4) / 2f, Theme.white(0.98f), Theme.white(0.82f));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 1 && enabled && isOver(mx, my)) {
            setter.accept(!getter.get());
            Sounds.click();
            return true;
        }
        return false;
    }
}
