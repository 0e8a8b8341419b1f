/*
 * Builds the custom main menu: build() lays out a centered stack of glass buttons plus a row of
 * small buttons at the bottom right, and drawContent() paints the logo, username chip, clock and
 * version line on every frame. Both methods call stackTop(), so the logo always sits just above
 * the first button. Each button either switches screens through Nav.setScreen or calls show() on a
 * settings or mod screen.
 */
package net.selrilor.client.screen;

import com.mojang.realmsclient.RealmsMainScreen;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.GlassButton;

/**
 * Selrilor main menu — logo with glass action buttons.
 */
public class MainMenuScreen extends GlassScreen {

    /**
     * Locale.ROOT keeps the AM/PM marker the same whatever the system locale is.
     */
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.ROOT);

    public MainMenuScreen() {
        super("Main Menu", null);
    }

    /** Esc on the main menu does nothing. */
    @Override
    public boolean closeOnEsc() {
        return false;
    }

    @Override
    protected void build() {
        float bw = 210f;             // primary button width
        float bh = 26f;              // primary button height
        float gap = 7f;
        float cx = width / 2f;
        float top = stackTop();      // first button; logo sits above it

        // Left edge that centers the 210-wide stack on the screen.
        float x = cx - bw / 2f;
        add(new GlassButton(L.t("menu.singleplayer"), () -> Nav.setScreen(new SelectWorldScreen(host)))
                .style(GlassButton.Style.PRIMARY).icon("\u2726")).bounds(x, top, bw, bh);
        add(new GlassButton(L.t("menu.multiplayer"), () -> Nav.setScreen(new JoinMultiplayerScreen(host)))
                .icon("\u2637")).bounds(x, top + (bh + gap), bw, bh);
        add(new GlassButton(L.r("menu.settings"), () -> new SettingsScreen(host).show()).icon("\u2699"))
                .bounds(x, top + (bh + gap) * 2, bw, bh);

        // Half width for the last row: (210 - 7) / 2 = 101.5, so two buttons plus the gap fill the
        // full 210.
        float hw = (bw - gap) / 2f;
        // Fourth row starts at top + 3 * 33 = top + 99.
        add(new GlassButton(L.r("menu.realms"), () -> Nav.setScreen(new RealmsMainScreen(host))))
                .bounds(x, top + (bh + gap) * 3, hw, bh);
        add(new GlassButton(L.r("menu.quit"), () -> mc.stop()).style(GlassButton.Style.DANGER))
                .bounds(x + hw + gap, top + (bh + gap) * 3, hw, bh);

        // bottom-right controls: Mods, the language switcher ("Aa", opens the language
        // select screen), and Vanilla title
        float iy = height - 34;
        // Cursor that moves leftward from the right margin: each button is placed at cx2 minus its
        // width, then the cursor steps past it plus a 6 px gap.
        float cx2 = width - 8;

        String vanilla = L.r("menu.vanilla");
        String mods = L.r("menu.mods");
        // The 18 px beyond the text width is horizontal padding inside the pill.
        float vw = Txt.width(vanilla) + 18;
        float aw = 32;
        float mw = Txt.width(mods) + 18;
        add(new GlassButton(vanilla, () -> ScreenRouter.openVanilla(new TitleScreen())).radius(12))
                .bounds(cx2 - vw, iy, vw, 24);
        cx2 -= vw + 6;
        add(new GlassButton("Aa", () -> Nav.setScreen(
                new LanguageSelectScreen(host, mc.options, mc.getLanguageManager()))).radius(12))
                .bounds(cx2 - aw, iy, aw, 24);
        cx2 -= aw + 6;
        add(new GlassButton(mods, () -> new ModMenuScreen(host).show()).radius(12))
                .bounds(cx2 - mw, iy, mw, 24);
    }

    /** First-button y, after clamping to a valid band (guards tiny windows). */
    private float stackTop() {
        float base = Math.max(height * 0.42f, 96f);
        // At height 480, base is 201.6 and the cap is 302, giving 201.6. At height 200, base is 96
        // but the cap is 22, and the 52 floor wins.
        return Math.max(52f, Math.min(base, height - 46 - 132));
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        // logo in the upper band, sized to clear the top button by a fixed gap
        float top = stackTop();
        // Scale follows the window height within [2.4, 4.2]. For example, height 255 gives 3.0,
        // while height 480 gives 5.6 and is clamped to 4.2.
        float scale = Math.min(4.2f, Math.max(2.4f, height / 85f));
        // At top 201.6 and scale 4.2, this gives 201.6 - 37.8 - 44 = 119.8. Never above y 16.
        float logoY = Math.max(16f, top - 9 * scale - 44f);
        Logo.draw(g, width / 2f, logoY, scale, 1f, time);

        // username chip (bottom-left)
        String user = mc.getUser().getName();
        // The extra 40 px makes room for the status dot at x 15 and for text that starts at x 32.
        float chipW = Txt.width(user) + 40;
        Glass.panel(g, 8f, height - 34, chipW, 24f, 12f);
        Glass.round(g, 15f, height - 27, 10f, 10f, 5f,
                Theme.argb(0x6FE3C1, 1f), Theme.argb(0x3FBF95, 1f));
        Txt.draw(g, user, 32f, height - 26, Theme.text());

        // clock pill (top-right)
        String clock = LocalTime.now().format(CLOCK);
        float clockW = Txt.width(clock) + 20;
        Glass.panel(g, width - clockW - 8f, 8f, clockW, 20f, 10f);
        // The center x equals the pill's midpoint, since the pill is right-aligned 8 px from the
        // edge.
        Txt.centered(g, clock, width - clockW / 2f - 8f, 14f, 1f, Theme.text(), false);

        // version line
        String info = "Selrilor " + Versions.mod() + "  \u00b7  Minecraft " + Versions.minecraft()
                + "  \u00b7  " + L.r("menu.mod_count", Versions.modCount());
        // Drawn in white at 0.45 alpha so it stays faint.
        Txt.centered(g, info, width / 2f, height - 13, 1f, Theme.white(0.45f), false);
    }
}
