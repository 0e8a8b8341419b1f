/*
 * Computes the zoomed field of view each time apply is called, dividing the given fov by a zoom
 * factor that eases toward the configured level while the zoom key is held.
 */
package net.selrilor.client.feature;

import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;

public final class Zoom {

    private Zoom() {}

    private static float current = 1f;
    private static long last;

    public static boolean held() {
        SelrilorConfig c = SelrilorConfig.get();
        return c.zoom && Keybinds.zoom != null && Keybinds.zoom.isDown() && Nav.screen() == null;
    }

    public static float apply(float fov) {
        SelrilorConfig c = SelrilorConfig.get();
        // Levels below 1 are raised to 1, so zoom never widens the view.
        float target = held() ? Math.max(1f, c.zoomLevel) : 1f;

        long now = System.nanoTime();
        // The first call assumes 16 ms, and gaps longer than 0.1 s are capped so a stall does not
        // jump straight to the target.
        float dt = last == 0 ? 0.016f : Math.min(0.1f, (now - last) / 1_000_000_000f);
        last = now;
        if (c.zoomSmooth) {
            // Frame-rate-independent easing: at dt 0.016 the step is about 20% of the gap, so from
            // 1 toward 4 current becomes about 1.60, turning fov 70 into about 43.7.
            current += (target - current) * (1f - (float) Math.exp(-14f * dt));
        } else {
            current = target;
        }
        // Snaps to the target once within 0.001, so the factor settles exactly at 1 when zoom is
        // released.
        if (Math.abs(current - target) < 0.001f) current = target;

        return fov / current;
    }
}
