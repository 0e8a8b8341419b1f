/*
 * Lists the player's active effects, one per 20-pixel row. Each row has a colour swatch, the
 * effect name with its level, and the time left beneath. draw() rebuilds the list every frame,
 * records the row count for height(), and fits the width to the longest string. In a preview or
 * without a player, two sample effects are shown.
 */
package net.selrilor.client.hud.modules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Active potion effects as a list: colour swatch, name tier and remaining time. */
public class PotionsModule extends HudModule {

    /**
     * Indexed by amplifier: 0 adds no suffix, 1 adds " II", up to 9 for " X".
     */
    private static final String[] ROMAN = {"", " II", " III", " IV", " V", " VI", " VII", " VIII", " IX", " X"};

    private float cachedW = 90;
    /**
     * Row count from the last draw(); height() reads it, so the height lags one frame like the
     * width.
     */
    private int rows = 2;

    public PotionsModule() {
        super("potions", "Potion Effects", "Active effects with time remaining",
            0.006f, 0.45f, true);
    }

    @Override public float width() { return cachedW; }
    /**
     * Each row is 20 pixels plus 4 of padding: two rows give 44. With no effects it still reports
     * one row's height.
     */
    @Override public float height() { return Math.max(1, rows) * 20 + 4; }

    private record Line(String name, String time, int color) {}

    @Override
    public void draw(Gfx g, boolean preview, float dt) {
        List<Line> lines = new ArrayList<>();
        if (!preview && mc.player != null) {
            for (MobEffectInstance e : mc.player.getActiveEffects()) {
                int amp = e.getAmplifier();
                String name = e.getEffect().value().getDisplayName().getString()
                    + (amp < ROMAN.length ? ROMAN[amp] : " " + (amp + 1));
                String time = e.isInfiniteDuration() ? "∞" : format(e.getDuration());
                // The effect colour is forced fully opaque by setting the alpha byte.
                lines.add(new Line(name, time, 0xFF000000 | e.getEffect().value().getColor()));
            }
        } else {
            lines.add(new Line(L.t("effect.minecraft.speed") + " II", "1:30", 0xFF7CAFC6));
            lines.add(new Line(L.t("effect.minecraft.strength"), "0:45", 0xFFFFC700));
        }

        rows = lines.size();
        // With no effects nothing is drawn, and the width keeps its last value.
        if (lines.isEmpty()) return;

        int maxW = 0;
        for (Line l : lines) maxW = Math.max(maxW, Math.max(Txt.width(l.name), Txt.width(l.time)));
        // 12 pixels for the swatch and text offset plus 6 of right padding.
        cachedW = maxW + 18;

        background(g, cachedW, height());

        boolean shadow = SelrilorConfig.get().hudShadow;
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            float y = 3 + i * 20;
            // Colour swatch
            g.fill(6, (int) y + 2, 8, (int) y + 16, Theme.mix(l.color, 0xFFFFFFFF, 0.2f));
            Txt.draw(g, l.name, 12, y + 1, 1f, Theme.text(), shadow);
            Txt.draw(g, l.time, 12, y + 10, 1f, Theme.subText(), shadow);
        }
    }

    private static String format(int ticks) {
        int s = ticks / 20;
        // Ticks at 20 per second become minutes and zero-padded seconds: 1800 ticks gives 90 s,
        // shown as "1:30".
        return s / 60 + ":" + String.format("%02d", s % 60);
    }

}
