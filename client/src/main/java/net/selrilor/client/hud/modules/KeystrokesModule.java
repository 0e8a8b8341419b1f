/*
 * Draws movement keys, mouse buttons and the jump key as a small grid of boxes. Each box lights up
 * with an eased glow while its key is held, and the mouse boxes show click rates underneath. The
 * glow levels are the module's only state and carry from frame to frame, which is why dt is
 * needed. In a preview every key is treated as released and fixed sample click rates are shown.
 */
package net.selrilor.client.hud.modules;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.Cps;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** WASD + mouse grid with live press animation and CPS readouts. */
public class KeystrokesModule extends HudModule {

    private static final float K = 22; // key size
    private static final float G = 2;  // gap

    /** Per-key press-animation level, 0..1, indexed as {W,A,S,D,LMB,RMB,space}. */
    private final float[] glow = new float[7];

    public KeystrokesModule() {
        super("keystrokes", "Keystrokes", "Movement keys, mouse buttons and CPS",
            0.994f, 0.45f, true);
    }

    /**
     * Three keys and two gaps: 3 * 22 + 2 * 2 = 70.
     */
    @Override public float width() { return K * 3 + G * 2; }
    /**
     * Three rows of keys, three gaps and a 10-pixel jump bar: 66 + 6 + 10 = 82.
     */
    @Override public float height() { return K * 3 + G * 3 + 10; }

    @Override
    public void draw(Gfx g, boolean preview, float dt) {
        Options o = mc.options;
        // Order must match the glow indices and the key() calls below.
        KeyMapping[] keys = {
            o.keyUp, o.keyLeft, o.keyDown, o.keyRight,
            o.keyAttack, o.keyUse, o.keyJump
        };

        for (int i = 0; i < keys.length; i++) {
            // Each level eases toward 1 while its key is held and toward 0 otherwise, at rate 18
            // scaled by dt, so presses fade in and out instead of flashing.
            glow[i] = Anim.approach(glow[i], !preview && keys[i].isDown() ? 1f : 0f, dt, 18f);
        }

        // WASD
        key(g, K + G,     0,        K, K, label(o.keyUp),    glow[0]);
        key(g, 0,         K + G,    K, K, label(o.keyLeft),  glow[1]);
        key(g, K + G,     K + G,    K, K, label(o.keyDown),  glow[2]);
        key(g, K*2+G*2,   K + G,    K, K, label(o.keyRight), glow[3]);

        // Mouse row spans the bottom of the WASD grid.
        float my = K * 2 + G * 2;
        // The two mouse boxes split the full width less one gap: (70 − 2) / 2 = 34 each.
        float mw = (width() - G) / 2;
        key(g, 0,      my, mw, K, "LMB", glow[4]);
        key(g, mw + G, my, mw, K, "RMB", glow[5]);

        boolean shadow = SelrilorConfig.get().hudShadow;
        Txt.centered(g, (preview ? 7 : Cps.left()) + " CPS",  mw / 2, my + 13, 0.5f, Theme.subText(), shadow);
        Txt.centered(g, (preview ? 2 : Cps.right()) + " CPS", mw + G + mw / 2, my + 13, 0.5f, Theme.subText(), shadow);

        // Space bar under everything.
        float sy = my + K + G;
        box(g, 0, sy, width(), 10, glow[6]);
        // The centre line brightens from 0.6 toward full white as the jump glow rises.
        Glass.pill(g, width() / 2 - 14, sy + 4, 28, 2, Theme.white(0.6f + 0.4f * glow[6]));
    }

    private static String label(KeyMapping k) {
        String s = k.getTranslatedKeyMessage().getString();
        // Key names are cut to three characters to fit a 22-pixel box. For example, a name like
        // "Left Shift" becomes "Lef".
        return s.length() > 3 ? s.substring(0, 3) : s;
    }

    private void key(Gfx g, float x, float y, float w, float h, String text, float on) {
        box(g, x, y, w, h, on);
        // Mouse labels sit near the top, leaving room for the CPS line below them.
        float ty = text.equals("LMB") || text.equals("RMB")
            ? y + 4
            : y + (h - 8) / 2;
        // Text fades from white toward the dark base as the box lights up, and its shadow is
        // dropped once the glow passes half.
        Txt.centered(g, text, x + w / 2, ty, 1f,
            Theme.mix(Theme.white(1f), 0xFF0A0E18, on * 0.85f),
            SelrilorConfig.get().hudShadow && on < 0.5f);
    }

    private static void box(Gfx g, float x, float y, float w, float h, float on) {
        boolean bg = SelrilorConfig.get().hudBackground;
        // The lit box blends from the dark base to near-white at the top and to the accent at the
        // bottom. With the backdrop option off, the unlit fill is much fainter.
        int top = Theme.mix(Theme.argb(0x0A0E18, bg ? 0.42f : 0.18f), Theme.argb(0xFFFFFF, 0.92f), on);
        int bot = Theme.mix(Theme.argb(0x0A0E18, bg ? 0.52f : 0.22f), Theme.argb(Theme.accent(), 0.85f), on);
        Glass.round(g, x, y, w, h, 5, top, bot);
        Glass.ring(g, x, y, w, h, 5, 1,
            Glass.Shade.tri(Theme.white(0.28f), Theme.white(0.05f), Theme.white(0.12f)));
    }

}
