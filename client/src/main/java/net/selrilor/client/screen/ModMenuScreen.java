/*
 * Builds and runs a settings screen that shows each toggleable client feature as a card, filtered
 * by a category tab and a search box. buildFeatures fills the feature list once per instance: each
 * Feature holds a getter and setter bound straight to the shared config object, plus a callback
 * that adds its detail-view settings widgets. build lays out the window, tabs and footer, then
 * fillBody fills the scrolling body with either rows of cards or the settings of one feature. A
 * left click on a card flips the feature and a right click opens its details. Changes are only
 * written out when the screen is removed.
 */
package net.selrilor.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.selrilor.client.compat.SkyPipeline;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.feature.Keybinds;
import net.selrilor.client.hud.HudManager;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.sky.SkyPreset;
import net.selrilor.client.sky.SkyPresets;
import net.selrilor.client.sky.SkyShader;
import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.GlassButton;
import net.selrilor.client.ui.widget.KeyBindRow;
import net.selrilor.client.ui.widget.Label;
import net.selrilor.client.ui.widget.ScrollList;
import net.selrilor.client.ui.widget.Slider;
import net.selrilor.client.ui.widget.TextField;
import net.selrilor.client.ui.widget.Toggle;
import net.selrilor.client.ui.widget.Widget;

/** The Selrilor control centre: a GlassScreen listing every feature as a card. */
public class ModMenuScreen extends GlassScreen {

    /**
     * ALL turns the category filter off in fillBody; every other value must match a feature's own
     * category for its card to show.
     */
    private enum Category { ALL, HUD, PERFORMANCE, MENUS, UTILITY, VISUAL }

    /**
     * get and set read and write one config field. settings adds widgets to the detail list and
     * may add none, in which case fillBody shows a no-options label.
     */
    private record Feature(String name, String desc, String icon, Category category,
                           Supplier<Boolean> get, Consumer<Boolean> set,
                           Consumer<ScrollList> settings) {}

    /**
     * Static, so every instance shares it and a newly opened screen starts on the last chosen tab.
     */
    private static Category category = Category.ALL;

    private final List<Feature> features = new ArrayList<>();
    /**
     * Null shows the card grid; non-null shows that feature's settings in the body. Tab clicks,
     * the back button and Escape set it back to null.
     */
    private Feature detail;

    private TextField search;
    private ScrollList body;
    private float wx, wy, ww, wh;
    /**
     * Eased toward 1 while a detail view is open and toward 0 otherwise.
     */
    private float detailAnim;

    public ModMenuScreen(Screen parent) {
        super(L.r("menu.mods"), parent);
        buildFeatures();
    }

    @Override public boolean pausesGame() { return false; }

    @Override
    public void removed() {
        // Every toggle and slider here writes straight into the config object, so this save is
        // what keeps the edits.
        SelrilorConfig.save();
    }

    // ---- features --------------------------------------------------------

    private void buildFeatures() {
        SelrilorConfig c = SelrilorConfig.get();

        // One card per HUD module. Its enabled flag and scale live in the module's own pos(), so
        // they are separate for each module.
        for (HudModule m : HudManager.MODULES) {
            features.add(new Feature(m.name(), m.description(), iconFor(m.id), Category.HUD,
                    () -> m.pos().enabled, v -> m.pos().enabled = v, list -> {
                        list.add(new Slider(L.r("mods.size"), 0.5, 2.5, 0.1,
                                () -> m.pos().scale, v -> m.pos().scale = (float) v,
                                v -> Math.round(v * 100) + "%"), 30);
                        // The glass background and text shadow toggles write single config fields
                        // that every module shares, so flipping one on any module's page changes
                        // all of them.
                        list.add(new Toggle(L.r("mods.glass_bg"), L.r("mods.shared"),
                                () -> c.hudBackground, v -> c.hudBackground = v), 34);
                        list.add(new Toggle(L.r("mods.text_shadow"), L.r("mods.shared"),
                                () -> c.hudShadow, v -> c.hudShadow = v), 34);
                        list.add(new GlassButton(L.r("mods.reset_pos"), m::reset), 26);
                        list.add(new GlassButton(L.r("mods.move"), () -> new HudEditorScreen(host).show())
                                .style(GlassButton.Style.PRIMARY), 26);
                    }));
        }

        features.add(new Feature(L.r("feat.dynamic_fps"), L.r("feat.dynamic_fps.desc"), "⏱",
                Category.PERFORMANCE, () -> c.dynamicFps, v -> c.dynamicFps = v, list -> {
                    list.add(new Slider(L.r("settings.bg_fps"), 1, 60, 1,
                            () -> c.unfocusedFps, v -> c.unfocusedFps = (int) v,
                            v -> "" + (int) v), 30);
                    list.add(new Slider(L.r("settings.menu_fps"), 30, 240, 10,
                            () -> c.menuFps, v -> c.menuFps = (int) v,
                            v -> "" + (int) v), 30);
                }));

        features.add(new Feature(L.r("feat.culling"), L.r("feat.culling.desc"), "◎",
                Category.PERFORMANCE, () -> c.entityCulling, v -> c.entityCulling = v,
                list -> list.add(new Slider(L.r("settings.entity_distance"), 16, 160, 8,
                        () -> c.entityRenderDistance, v -> c.entityRenderDistance = (int) v,
                        v -> L.r("unit.blocks", (int) v)), 30)));

        features.add(new Feature(L.r("feat.particles"), L.r("feat.particles.desc"), "✴",
                Category.PERFORMANCE, () -> c.limitParticles, v -> c.limitParticles = v,
                list -> list.add(new Slider(L.r("settings.max_particles"), 200, 8000, 100,
                        () -> c.maxParticles, v -> c.maxParticles = (int) v,
                        v -> "" + (int) v), 30)));

        features.add(new Feature(L.r("feat.menus"), L.r("feat.menus.desc"), "✦",
                Category.MENUS, () -> c.customMenus, v -> c.customMenus = v,
                list -> list.add(new Toggle(L.r("settings.intro"), L.r("settings.intro.desc"),
                        () -> c.introSplash, v -> c.introSplash = v), 34)));

        features.add(new Feature(L.r("feat.blur"), L.r("feat.blur.desc"), "◒",
                Category.MENUS, () -> c.menuBlur, v -> c.menuBlur = v,
                list -> list.add(new Slider(L.r("settings.glass_opacity"), 0.2, 1.0, 0.05,
                        () -> c.glassOpacity, v -> c.glassOpacity = (float) v,
                        v -> Math.round(v * 100) + "%"), 30)));

        // The empty settings callback leaves the detail view with only the main toggle and the
        // no-options label.
        features.add(new Feature(L.r("feat.liquid"), L.r("feat.liquid.desc"), "◉",
                Category.MENUS, () -> c.menuParticles, v -> c.menuParticles = v, list -> {}));

        buildUtilityFeatures(c);
        buildVisualFeatures(c);
    }

    private void buildUtilityFeatures(SelrilorConfig c) {
        features.add(new Feature(L.r("feat.freelook"), L.r("feat.freelook.desc"), "⊙",
                Category.UTILITY, () -> c.freelook, v -> c.freelook = v, list -> {
                    list.add(new KeyBindRow(L.r("keybind"), Keybinds.freelook), 30);
                    list.add(new Toggle(L.r("freelook.hold"), L.r("freelook.hold.desc"),
                            () -> c.freelookHold, v -> c.freelookHold = v), 34);
                    list.add(new Toggle(L.r("freelook.third"), L.r("freelook.third.desc"),
                            () -> c.freelookThirdPerson, v -> c.freelookThirdPerson = v), 34);
                }));

        features.add(new Feature(L.r("feat.zoom"), L.r("feat.zoom.desc"), "⌕",
                Category.UTILITY, () -> c.zoom, v -> c.zoom = v, list -> {
                    list.add(new KeyBindRow(L.r("keybind"), Keybinds.zoom), 30);
                    // Locale.ROOT fixes the decimal point regardless of the user's locale, so 2.5
                    // always shows as "2.5x".
                    list.add(new Slider(L.r("zoom.level"), 1.5, 10, 0.5,
                            () -> c.zoomLevel, v -> c.zoomLevel = (float) v,
                            v -> String.format(Locale.ROOT, "%.1fx", v)), 30);
                    list.add(new Toggle(L.r("zoom.smooth"), null,
                            () -> c.zoomSmooth, v -> c.zoomSmooth = v), 28);
                }));
    }

    private void buildVisualFeatures(SelrilorConfig c) {
        features.add(new Feature(L.r("feat.fullbright"), L.r("feat.fullbright.desc"), "☀",
                Category.VISUAL, () -> c.fullbright, v -> c.fullbright = v, list -> {}));

        features.add(new Feature(L.r("sky.shader"), L.r("sky.shader.desc"), "✧",
                Category.VISUAL, () -> c.skyShader, v -> c.skyShader = v, this::skySettings));
    }

    /** Sky shader options: tuning for the current preset, then a grid of all presets. */
    private void skySettings(ScrollList list) {
        SelrilorConfig c = SelrilorConfig.get();
        list.add(new Toggle(L.r("sky.show_sun"), L.r("sky.show_sun.desc"),
                () -> c.skyShowSunMoon, v -> c.skyShowSunMoon = v), 34);

        SkyPreset current = SkyShader.preset();
        // With no current preset, the tuning block is skipped and only the show-sun toggle and the
        // preset grid appear.
        if (current != null) {
            list.add(new Label(current.displayName(), true), 22);
            // Each slider captures this params object, so it tunes the preset that was current
            // when the list was built. Picking another preset calls fillBody, which builds fresh
            // sliders.
            SelrilorConfig.SkyParams s = SkyShader.params(current);
            list.add(new Slider(L.r("sky.brightness"), 0, 2, 0.05,
                    () -> s.brightness, v -> s.brightness = (float) v,
                    v -> Math.round(v * 100) + "%"), 30);
            list.add(new Slider(L.r("sky.speed"), 0, 4, 0.05,
                    () -> s.speed, v -> s.speed = (float) v,
                    v -> String.format(Locale.ROOT, "%.2fx", v)), 30);
            list.add(new Slider(L.r("sky.intensity"), 0, 2, 0.05,
                    () -> s.intensity, v -> s.intensity = (float) v,
                    v -> Math.round(v * 100) + "%"), 30);
            // Steps of 1/15 give 16 positions from 0 to 1, shown as degrees: 0.5 becomes 180°.
            list.add(new Slider(L.r("sky.hue"), 0, 1, 1.0 / 15,
                    () -> s.hue, v -> s.hue = (float) v,
                    v -> Math.round(v * 360) + "°"), 30);
            // After reset, fillBody rebuilds the list so the sliders show the reset values.
            list.add(new GlassButton(L.r("sky.reset"), () -> {
                SkyShader.reset(current);
                fillBody();
            }), 26);
        }
        list.add(new Label("", true), 10);

        List<SkyPreset> presets = SkyPresets.all();
        // Preset tiles in rows, at least three per row.
        int cols = Math.max(3, (int) ((list.w - 10) / 112));
        for (int i = 0; i < presets.size(); i += cols) {
            // subList clamps the last row. With 7 presets and 5 columns the rows hold 5 and then
            // 2, but both pass cols, so the tiles keep the same width and line up.
            list.add(new PresetRow(
                    presets.subList(i, Math.min(presets.size(), i + cols)), cols), 64);
        }
        // Reloads the preset set, rechecks the pipeline, then rebuilds the list so the grid and
        // tuning section reflect the reload.
        list.add(new GlassButton(L.r("sky.reload"), () -> {
            SkyPresets.reload();
            SkyPipeline.recheck();
            fillBody();
        }).icon("⟳"), 26);
        list.add(new Label(L.r("sky.custom_note"), false), 20);
    }

    /**
     * Maps a HUD module id to its card glyph. Ids not listed fall back to the default glyph.
     */
    private static String iconFor(String id) {
        return switch (id) {
            case "fps" -> "⚡";
            case "cps" -> "⌖";
            case "coords" -> "⌖";
            case "ping" -> "⇆";
            case "speed" -> "➤";
            case "memory" -> "▤";
            case "clock" -> "⏰";
            case "server" -> "⌂";
            case "compass" -> "⌖";
            case "keystrokes" -> "⌨";
            case "armor" -> "⛨";
            case "potions" -> "⚗";
            case "reach" -> "↔";
            case "combo" -> "✕";
            case "light" -> "☼";
            case "food" -> "♨";
            case "target" -> "◎";
            case "entities" -> "♟";
            default -> "▣";
        };
    }

    // ---- screen ----------------------------------------------------------

    @Override
    protected void build() {
        // The window keeps a 12-unit margin on each side and is capped at 600 by 360. A 400 by 300
        // screen gives ww 376, wh 276, wx 12, wy 12.
        ww = Math.min(width - 24, 600);
        wh = Math.min(height - 24, 360);
        wx = (width - ww) / 2f;
        wy = (height - wh) / 2f;

        // build can run again on the same instance. A new TextField is made each time, but it
        // takes the old field's text so the search survives a rebuild.
        String q = search != null ? search.text : "";
        search = add(new TextField(L.r("mods.search"), q));
        float searchW = 124;
        search.bounds(wx + ww - searchW - 12, wy + 12, searchW, 20);
        // Each edit refilters the body without redoing the layout.
        search.onChange = s -> fillBody();

        // Category tabs, sized to fit even a long localisation.
        float tx = wx + 112;
        // Each tab gets an equal share of the space between the title area (112 units) and the
        // search field, less the 4-unit gap. With ww 600 that is (600 - 124 - 12 - 8 - 112) / 6 -
        // 4 ≈ 53.3.
        float maxTab = (ww - searchW - 12 - 8 - 112) / Category.values().length - 4;
        for (Category cat : Category.values()) {
            String name = L.r("mods.tab." + cat.name().toLowerCase(Locale.ROOT));
            GlassButton b = add(new GlassButton(name, () -> {
                category = cat;
                detail = null;
                // A tab click clears any detail view and rebuilds the screen through init.
                init(width, height);
            }).style(GlassButton.Style.GHOST));
            // A tab is highlighted only while the grid is showing, not while a detail view is
            // open.
            b.selected = category == cat && detail == null;
            // A tab is as wide as its label plus padding, up to maxTab. A longer label is capped
            // and the next tab starts at the capped edge.
            float bw = Math.min(Txt.width(name) + 14, maxTab);
            b.bounds(tx, wy + 12, bw, 20);
            tx += bw + 4;
        }

        body = add(new ScrollList());
        // The body sits between the header rule and the footer, leaving 44 units at the top and 40
        // at the bottom.
        body.bounds(wx + 10, wy + 44, ww - 20, wh - 84);
        body.gap = 8;

        float fy = wy + wh - 32;
        add(new GlassButton(L.r("mods.edit_layout"), () -> new HudEditorScreen(host).show())
                .style(GlassButton.Style.PRIMARY).icon("✚")).bounds(wx + 12, fy, 140, 22);
        add(new GlassButton(L.r("mods.all_settings"),
                () -> new SettingsScreen(host).show()).icon("⚙"))
                .bounds(wx + 158, fy, 110, 22);
        add(new GlassButton(L.t("gui.done"), this::onClose))
                .bounds(wx + ww - 82, fy, 70, 22);

        fillBody();
    }

    /**
     * Always clears the body first, then adds either the detail view or the filtered card grid. It
     * is cheap enough to run on every search keystroke.
     */
    private void fillBody() {
        body.clear();
        if (detail != null) {
            body.add(new GlassButton("‹  " + L.t("gui.back"), () -> {
                detail = null;
                init(width, height);
            }).left().style(GlassButton.Style.GHOST), 22);

            body.add(new Toggle(detail.name, detail.desc, detail.get, detail.set), 38);
            // Counting children before and after the settings callback is how a feature with no
            // options is detected without asking it.
            int before = body.children.size();
            detail.settings.accept(body);
            if (body.children.size() == before)
                body.add(new Label(L.r("mods.no_options"), false), 24);
            return;
        }

        // The match ignores case and looks for a substring in the name or the description. An
        // empty query lets every feature in the tab through.
        String q = search.text.toLowerCase(Locale.ROOT);
        List<Feature> shown = new ArrayList<>();
        for (Feature f : features) {
            if (category != Category.ALL && f.category() != category) continue;
            if (!q.isEmpty() && !f.name.toLowerCase(Locale.ROOT).contains(q)
                    && !f.desc.toLowerCase(Locale.ROOT).contains(q)) continue;
            shown.add(f);
        }

        if (shown.isEmpty()) {
            // The label shows the raw search text, not the lower-cased copy used to match.
            body.add(new Label(L.r("mods.no_match", search.text), false), 24);
            return;
        }

        // Cards aim for about 132 units each but never fewer than 2 a row. With body.w 580 that
        // gives (580 - 10) / 132 = 4.3, so 4 columns.
        int cols = Math.max(2, (int) ((body.w - 10) / 132));
        for (int i = 0; i < shown.size(); i += cols)
            body.add(new CardRow(shown.subList(i, Math.min(shown.size(), i + cols)), cols), 86);
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        detailAnim = Anim.approach(detailAnim, detail != null ? 1 : 0, dt, 12);
        // The outer glass window is drawn in drawContent using the rectangle that build worked
        // out.
        Glass.panel(g, wx, wy, ww, wh, 18, 0, 0x0B1020, 0.45f, true);

        Txt.glow(g, "SELRILOR", wx + 56, wy + 14, 1.6f, Theme.accent(), 1f);
        g.fill((int) wx + 12, (int) (wy + 38), (int) (wx + ww - 12), (int) (wy + 39), Theme.white(0.10f));
        g.fill((int) wx + 12, (int) (wy + wh - 40), (int) (wx + ww - 12), (int) (wy + wh - 39), Theme.white(0.10f));

        // The hint is cut to fit the gap between the footer buttons and the counter. With ww 600
        // that leaves 600 - 276 - 150 = 174 units.
        Txt.draw(g, Txt.ellipsize(L.r("mods.right_click_hint"), (int) (ww - 276 - 150)),
                wx + 278, wy + wh - 25, Theme.white(0.45f));

        // Calls every feature getter on every frame, so the enabled count follows clicks at once.
        long on = features.stream().filter(f -> f.get.get()).count();
        Txt.right(g, L.r("mods.count", on, features.size()),
                wx + ww - 92, wy + wh - 25, Theme.subText());
    }

    @Override
    public boolean keyPressed(int key, int mods) {
        // With no modal open, Escape leaves the detail view and goes back to the grid,
        // unless a focused widget such as a listening key row takes it. Otherwise the key passes
        // to the parent screen.
        if (key == Keys.ESCAPE && modal == null && detail != null) {
            if (group.keyPressed(key, mods)) return true;
            detail = null;
            init(width, height);
            return true;
        }
        return super.keyPressed(key, mods);
    }

    // ---- a row of features ----------------------------------------------

    private final class CardRow extends Widget {
        private final List<Feature> items;
        private final int cols;
        /**
         * hov and knob hold one eased value per card in this row. They are sized to the row's own
         * items, which can be fewer than cols.
         */
        private final float[] hov;
        private final float[] knob;

        CardRow(List<Feature> items, int cols) {
            this.items = items;
            this.cols = cols;
            this.hov = new float[items.size()];
            this.knob = new float[items.size()];
            // Starting knob at the current state means the pill does not animate when a row is
            // built.
            for (int i = 0; i < items.size(); i++) knob[i] = items.get(i).get.get() ? 1 : 0;
        }

        /**
         * Width is always divided by cols, not by the item count, so a short last row keeps the
         * same card width. With w 580 and 4 columns: (580 - 24) / 4 = 139.
         */
        private float cardW() { return (w - (cols - 1) * 8) / cols; }

        private float cardX(int i) { return x + i * (cardW() + 8); }

        @Override
        protected void draw(Gfx g, int mx, int my, float dt) {
            float cw = cardW();
            for (int i = 0; i < items.size(); i++) {
                Feature f = items.get(i);
                float cx = cardX(i);
                // The bounds are half-open, so a point on a card's right edge or in the 8-unit gap
                // belongs to no card.
                boolean over = mx >= cx && mx < cx + cw && my >= y && my < y + h;
                hov[i] = Anim.approach(hov[i], over ? 1 : 0, dt, 14);
                boolean on = f.get.get();
                // knob eases toward the live value read just above. A change made elsewhere, such
                // as the detail toggle, still animates here.
                knob[i] = Anim.approach(knob[i], on ? 1 : 0, dt, 16);

                // Hovering raises the card by up to 1.5 units. The hit test still uses the card's
                // resting position.
                float lift = hov[i] * 1.5f;
                Glass.panel(g, cx, y - lift, cw, h, 12, hov[i], Theme.accent(), knob[i] * 0.45f, true);

                Txt.centered(g, f.icon, cx + cw / 2, y - lift + 12, 2f, on ? Theme.text() : Theme.white(0.55f), false);
                Txt.centered(g, Txt.ellipsize(f.name, (int) cw - 12), cx + cw / 2, y - lift + 38, 1f, Theme.text(), false);
                Txt.centered(g, Txt.ellipsize(f.desc, (int) cw - 12), cx + cw / 2, y - lift + 50, 0.75f, Theme.subText(), false);

                // on/off pill at the bottom of the card
                float pw = cw - 16;
                float py = y - lift + h - 20;
                // The pill blends from the off colour to the accent colour by knob, so it fades
                // while the toggle animates.
                int pill = Theme.mix(Theme.white(0.12f), Theme.argb(Theme.accent(), 0.85f), knob[i]);
                Glass.pill(g, cx + 8, py, pw, 13, pill);
                Txt.centered(g, on ? L.r("mods.enabled") : L.r("mods.disabled"),
                        cx + 8 + pw / 2, py + 3, 0.75f, Theme.text(), false);
            }
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            float cw = cardW();
            for (int i = 0; i < items.size(); i++) {
                float cx = cardX(i);
                // Clicks are tested against the same half-open card bounds used when drawing.
                if (mx < cx || mx >= cx + cw || my < y || my >= y + h) continue;
                Feature f = items.get(i);
                Sounds.click();
                // A right click opens this feature's detail view, and a left click flips it. Any other
                // button over a card still plays the click sound and is consumed.
                if (button == Keys.RMB) {
                    detail = f;
                    init(width, height);
                } else if (button == Keys.LMB) {
                    f.set.accept(!f.get.get());
                }
                return true;
            }
            return false;
        }
    }

    // ---- one sky-preset swatch ------------------------------------------

    /**
     * Paints a small impression of a preset's palette — the two gradient colours plus a few
     * stylised stars.
     */
    private void swatch(Gfx g, float x, float y, float w, float h, int a, int b, int seed, boolean on) {
        // Tiles that are neither selected nor hovered are drawn at 0.75 alpha.
        float alpha = on ? 1f : 0.75f;
        Glass.round(g, x, y, w, h, 7f,
                Theme.argb(0x05060F, alpha), Theme.argb(0x0B0E22, alpha));
        Glass.blob(g, x + w * 0.35f, y + h * 0.55f, h * 0.90f, a, 0.9f * alpha, 1f);
        Glass.blob(g, x + w * 0.68f, y + h * 0.45f, h * 0.75f, b, 0.8f * alpha, 1f);
        // A few stars, placed deterministically from the seed.
        for (int i = 0; i < 9; i++) {
            // Java int overflow wraps, so this mix stays stable for a given seed and star.
            // floorMod then keeps each offset non-negative. With seed 0 and star 0, hash is 102947;
            // a 100 by 36 swatch puts the star at x + 3 + 102947 mod 94 = x + 20 and y + 3 + 14706
            // mod 30 = y + 9.
            int hash = (seed * 31 + i * 97 + 13) * 7919;
            // The Math.max(1, ...) guard stops floorMod from taking a modulus of zero when the
            // swatch is 6 units or narrower.
            float sx = x + 3 + Math.floorMod(hash, (int) Math.max(1, w - 6));
            float sy = y + 3 + Math.floorMod(hash / 7, (int) Math.max(1, h - 6));
            g.fill((int) sx, (int) sy, (int) sx + 1, (int) sy + 1, Theme.white(0.8f * alpha));
        }
        // Edge light around the swatch.
        Glass.ring(g, x, y, w, h, 7f, 1,
                Glass.Shade.tri(Theme.white(0.35f), Theme.white(0.08f), Theme.white(0.18f)));
    }

    // ---- a row of sky-preset swatches -----------------------------------

    private final class PresetRow extends Widget {
        /**
         * One row of the preset grid. Its tile width is also divided by cols, so the tiles line up
         * with full rows.
         */
        private final List<SkyPreset> items;
        private final int cols;
        private final float[] hov;

        PresetRow(List<SkyPreset> items, int cols) {
            this.items = items;
            this.cols = cols;
            this.hov = new float[items.size()];
        }

        private float tileW() { return (w - (cols - 1) * 8) / cols; }

        @Override
        protected void draw(Gfx g, int mx, int my, float dt) {
            SelrilorConfig c = SelrilorConfig.get();
            float tw = tileW();
            for (int i = 0; i < items.size(); i++) {
                SkyPreset p = items.get(i);
                float tx = x + i * (tw + 8);
                boolean over = mx >= tx && mx < tx + tw && my >= y && my < y + h;
                hov[i] = Anim.approach(hov[i], over ? 1 : 0, dt, 14);
                // The selected tile is found by comparing the preset id with the config's
                // skyPreset on every frame, not by a stored index.
                boolean on = p.id().equals(c.skyPreset);

                // A selected tile keeps at least 0.8 of the hover glow, whether or not the mouse
                // is over it.
                Glass.panel(g, tx, y, tw, h, 10, Math.max(hov[i], on ? 0.8f : 0),
                        Theme.accent(), on ? 0.50f : 0, false);

                // The preset's mode value is passed in as the star seed, so presets with the same
                // mode show the same star pattern.
                swatch(g, tx + 5, y + 5, tw - 10, 36, p.colorA(), p.colorB(), p.mode(), on || over);
                Txt.centered(g, Txt.ellipsize(p.displayName(), (int) tw - 8),
                        tx + tw / 2, y + h - 16, 0.85f, on ? Theme.text() : Theme.white(0.75f), false);

                if (on) Glass.ring(g, tx, y, tw, h, 10, 2, Glass.Shade.flat(Theme.argb(Theme.accent(), 0.95f)));
            }
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            float tw = tileW();
            for (int i = 0; i < items.size(); i++) {
                float tx = x + i * (tw + 8);
                if (mx < tx || mx >= tx + tw || my < y || my >= y + h) continue;
                SelrilorConfig c = SelrilorConfig.get();
                // Picking a preset also turns the sky shader on, so choosing a tile always has a
                // visible effect. fillBody then rebuilds the list so the tuning section is built
                // again.
                c.skyPreset = items.get(i).id();
                c.skyShader = true;
                Sounds.click();
                fillBody();
                return true;
            }
            return false;
        }
    }
}
