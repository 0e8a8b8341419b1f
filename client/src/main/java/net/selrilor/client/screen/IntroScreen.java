/*
 * Plays an animated logo splash that waits for any click or key press, then fades out and opens
 * the main menu. The elapsed time t drives the fade-in, pop and hint timing. The leave value
 * drives the fade-out and slight zoom after proceed is called, and reaching 1 marks the intro as
 * shown and switches screens.
 */
package net.selrilor.client.screen;

import net.selrilor.client.compat.Nav;
import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

public class IntroScreen extends GlassScreen {

    /**
     * Seconds since the intro started, counted only while no overlay is active.
     */
    private float t;

    private boolean leaving;
    /**
     * Exit progress from 0 to 1. It rises 3.2 units per second, so the fade-out lasts about 0.31
     * seconds.
     */
    private float leave;

    public IntroScreen() {
        super("Selrilor", null);
    }

    @Override
    protected void build() { }

    @Override
    public boolean closeOnEsc() { return false; }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        // Time and animation freeze while an overlay is active; the splash is still drawn.
        if (Nav.overlayActive()) dt = 0;
        t += dt;
        if (leaving) {
            leave += dt * 3.2f;
            if (leave >= 1f) {
                // The flag is set before the main menu is shown, so the router knows the intro has
                // already played.
                ScreenRouter.introShown = true;
                new MainMenuScreen().show();
                return;
            }
        }
        // Overall opacity multiplier: 1 before leaving, falling to 0 as leave reaches 1.
        float out = 1f - Anim.easeOutCubic(leave);

        float a = Anim.easeOutCubic(t / 1.1f) * out;
        float pop = Anim.easeOutBack(t / 0.9f);
        // The logo pops from 82% to full size (4.6) and grows a further 8% while leaving.
        float scale = 4.6f * (0.82f + 0.18f * pop) * (1f + 0.08f * Anim.easeOutCubic(leave));

        float cx = width / 2f;
        float cy = height / 2f - 28f;

        float ring = Anim.easeOutCubic(t / 1.6f);
        float rw = 150f + 90f * ring, rh = 74f + 30f * ring;
        Glass.panel(g, cx - rw / 2f, cy - rh / 2f + 10f, rw, rh, rh / 2f, 0f,
                Theme.accent(), 0.15f, true);

        Logo.draw(g, cx, cy, scale, a, time);

        if (t > 1.1f) {
            // The hint fades in over half a second starting at 1.1 seconds. It then pulses in
            // opacity between 0.2 and 0.9 times that fade.
            float p = Anim.clamp01((t - 1.1f) * 2f) * out;
            float pulse = 0.55f + 0.35f * (float) Math.sin(t * 3.0);
            String hint = L.r("intro.hint");
            Txt.centered(g, hint, cx, height - 48, 1f,
                    Theme.white(p * pulse), false);
        }

        Txt.draw(g, "Minecraft " + Versions.minecraft(), 8, height - 14, 1f,
                Theme.white(0.4f * a), false);
        Txt.right(g, "v" + Versions.mod(), width - 8, height - 14,
                Theme.white(0.4f * a));
    }

    private void proceed() {
        // Input in the first quarter second, or under an overlay, is ignored so an early key press
        // does not skip the intro.
        if (Nav.overlayActive() || t <= 0.25f) return;
        leaving = true;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        proceed();
        return true;
    }

    @Override
    public boolean keyPressed(int key, int mods) {
        proceed();
        return true;
    }
}
