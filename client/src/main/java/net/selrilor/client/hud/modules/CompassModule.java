/*
 * Draws a horizontal heading tape that scrolls with the player's yaw. It has cardinal letters
 * every 45 degrees, small ticks every 15 degrees between them, and a numeric heading under a fixed
 * centre marker. Without live data it uses a fixed sample yaw of 20.
 */
package net.selrilor.client.hud.modules;

import net.minecraft.util.Mth;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Horizontal compass tape driven by the player's yaw. */
public class CompassModule extends HudModule {

    private static final String[] NAMES = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    /**
     * Width and height of the tape in pixels; the size is fixed, unlike the text widgets.
     */
    private static final float W = 150, H = 20;
    /** Pixels of tape per degree. */
    private static final float PX_PER_DEG = 1.2f;

    public CompassModule() {
        super("compass", "Compass", "Heading tape with cardinal directions", 0.5f, 0.01f, true);
    }

    @Override public float width() { return W; }
    @Override public float height() { return H; }

    @Override
    public void draw(Gfx g, boolean preview, float dt) {
        background(g, W, H);

        float yaw = (!preview && mc.player != null) ? Mth.wrapDegrees(mc.player.getYRot()) : 20f;
        boolean shadow = SelrilorConfig.get().hudShadow;
        float cx = W / 2;

        // Draw every 15 deg within view.
        for (int deg = -180; deg < 180; deg += 15) {
            // Signed angle from the current yaw to this mark, wrapped so marks behind the player
            // land far off either edge.
            float diff = Mth.wrapDegrees(deg - yaw);
            float x = cx + diff * PX_PER_DEG;
            // With a 75-pixel half width, 6-pixel margins and 1.2 px per degree, about ±57 degrees
            // of tape is visible.
            if (x < 6 || x > W - 6) continue;

            // Example: at yaw 20, mark 0 has diff −20, so x = 75 − 24 = 51 and fade = 1 − 24/75 =
            // 0.68.
            float fade = 1f - Math.abs(x - cx) / cx; // brighter near the centre
            if (deg % 45 == 0) {
                // Maps −180 to index 0 ("N") and 0 to index 4 ("S"), stepping one name per 45
                // degrees.
                String name = NAMES[Math.floorMod((deg + 180) / 45, NAMES.length)];
                boolean north = name.equals("N");
                int c = north ? Theme.argb(Theme.accent(), fade) : Theme.white(fade);
                Txt.centered(g, name, x, 6, name.length() > 1 ? 0.75f : 1f, c, shadow);
            } else {
                g.fill((int) x, 8, (int) x + 1, 12, Theme.white(0.45f * fade));
            }
        }

        // Centre marker and degree readout.
        g.fill((int) cx, 1, (int) cx + 1, 4, Theme.argb(Theme.accent(), 1f));
        // Shifts yaw by 180 into 0..359. For example, yaw 0 reads 180 and yaw −90 reads 90.
        String heading = String.valueOf(Math.floorMod((int) (yaw + 180f), 360));
        Txt.centered(g, heading, cx, 14, 0.5f, Theme.subText(), false);
    }

}
