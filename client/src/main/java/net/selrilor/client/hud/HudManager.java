/*
 * Builds the shared list of HUD modules and draws each enabled one every frame. init() must run
 * first to fill MODULES, and render() then walks that list in registration order. For each module
 * it asks for its screen position and scale, moves the drawing pose there, and calls draw(). The
 * static timestamp lives across calls, so the frame delta is measured between successive render()
 * calls.
 */
package net.selrilor.client.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.selrilor.client.compat.Hosts;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.hud.modules.Modules;
import net.selrilor.client.screen.HudEditorScreen;
import net.selrilor.client.ui.Gfx;

/** Owns all HUD modules and draws the enabled ones. */
public final class HudManager {
    private HudManager() {}

    /**
     * Filled by init(); list order is draw order, so later modules paint over earlier ones.
     */
    public static final List<HudModule> MODULES = new ArrayList<>();

    /**
     * System.nanoTime() of the previous render() call; 0 means no frame has been drawn yet.
     */
    private static long last;

    public static void init() {
        // Clearing first means calling init() again replaces the modules instead of registering
        // each one twice.
        MODULES.clear();
        Modules.registerAll(MODULES);
    }

    /** Renders enabled modules. Outside the editor nothing is drawn while the HUD is hidden or the editor is open. */
    public static void render(Gfx g, boolean editing) {
        Minecraft mc = Minecraft.getInstance();
        long now = System.nanoTime();
        // The first frame assumes about 60 fps. Later deltas are capped at 0.1 s so a long pause
        // doesn't make animations jump: a 2 s stall still yields dt = 0.1.
        float dt = last == 0L ? 0.016f : Math.min(0.1f, (now - last) / 1_000_000_000f);
        last = now;

        if (!editing) {
            if (Nav.hudHidden()) return;
            if (mc.player == null) return;                            // no world to draw over
            if (Nav.screen() instanceof Hosts.Host h && h.glass() instanceof HudEditorScreen) return;
        }
        // Click counts are only polled when something is actually drawn.
        Cps.poll();

        // Preview data is chosen by whether a player exists, not by the editing flag. In the
        // editor with a world loaded, modules show live values; on a world-less screen they show
        // samples.
        boolean preview = mc.player == null;
        int sw = g.width(), sh = g.height();

        for (HudModule m : MODULES) {
            if (!m.enabled()) continue;
            // The pose is pushed and popped per module so its translation and scale never leak
            // into the next one.
            g.push();
            g.translate(m.screenX(sw), m.screenY(sh));
            // Scaling after the translate grows the module from its own top-left corner rather
            // than from the screen origin.
            g.scale(m.scale(), m.scale());
            m.draw(g, preview, dt);
            g.pop();
        }
    }

}
