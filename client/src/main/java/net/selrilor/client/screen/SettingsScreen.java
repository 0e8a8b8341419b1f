/*
 * Builds a two-column settings panel: a sidebar of tab buttons and a Done button on the left, and
 * a scrolling list on the right that fill() populates for the selected tab only. Every widget
 * reads and writes its value live through getter and setter lambdas, either on the mod's
 * SelrilorConfig or on the vanilla Options object. Switching tabs or applying the boost re-runs
 * init so build() lays out again. Nothing is written to disk until the screen is removed, when
 * both configs are saved.
 */
package net.selrilor.client.screen;

import java.net.URI;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.ChatOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.SkinCustomizationScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.server.level.ParticleStatus;
import net.selrilor.client.compat.VanillaScreens;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.HudManager;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.perf.FpsBoost;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Modal;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.Cycle;
import net.selrilor.client.ui.widget.GlassButton;
import net.selrilor.client.ui.widget.Label;
import net.selrilor.client.ui.widget.ScrollList;
import net.selrilor.client.ui.widget.Slider;
import net.selrilor.client.ui.widget.Toggle;

/** Tabbed settings: client options, performance, HUD, common video options and links to the vanilla option screens. */
public class SettingsScreen extends GlassScreen {

    /**
     * Constant order sets the sidebar order, and the lowercased constant name forms the
     * translation key "settings.tab.<name>" used for each button.
     */
    private enum Tab {
        GENERAL("General", "\u2726"),
        PERFORMANCE("Performance", "\u26A1"),
        HUD("HUD", "\u25A3"),
        VIDEO("Video", "\u25D0"),
        MINECRAFT("Minecraft", "\u2699");

        final String label, icon;

        Tab(String label, String icon) {
            this.label = label;
            this.icon = icon;
        }
    }

    /**
     * Static, so the last chosen tab is kept when the screen is closed and opened again in the
     * same session.
     */
    private static Tab tab = Tab.GENERAL;
    private ScrollList content;
    /**
     * Panel geometry is worked out in build() and read again by drawContent() so the background
     * matches the widgets.
     */
    private float panelX, panelY, panelW, panelH;

    public SettingsScreen(Screen parent) {
        super(L.r("menu.settings"), parent);
    }

    /**
     * Widgets change values live, so this is the one place both the mod config and the vanilla
     * options are saved to disk.
     */
    @Override public void removed() { SelrilorConfig.save(); mc.options.save(); }

    @Override
    protected void build() {
        // Caps the panel at 520 by 330 and keeps a margin on small windows. For example, an
        // 854-wide, 480-tall screen gives 520 by 330 with panelX = 167 and panelY = 75.
        panelW = Math.min(width - 32, 520);
        panelH = Math.min(height - 40, 330);
        panelX = (width - panelW) / 2f;
        panelY = (height - panelH) / 2f;
        // The sidebar width must match the 118 offset of the divider line drawn in drawContent().
        float sideW = 118;

        // Tab buttons start 46 below the panel top to leave room for the title, and each takes a
        // 28 step: a 24-high button plus a 4 gap.
        float ty = panelY + 46;
        for (Tab t : Tab.values()) {
            GlassButton b = add(new GlassButton(L.r("settings.tab." + t.name().toLowerCase(Locale.ROOT)), () -> { tab = t; rebuild(); })
                    .icon(t.icon).left().style(GlassButton.Style.GHOST));
            // Highlights the button of the tab fill() is about to show.
            b.selected = tab == t;
            b.bounds(panelX + 10, ty, sideW - 14, 24);
            ty += 28;
        }
        add(new GlassButton(L.t("gui.done"), this::onClose).style(GlassButton.Style.PRIMARY))
                .bounds(panelX + 10, panelY + panelH - 34, sideW - 14, 24);

        content = add(new ScrollList());
        // The list fills the space right of the sidebar, with a 12 margin at the top and bottom.
        content.bounds(panelX + sideW + 4, panelY + 12, panelW - sideW - 14, panelH - 24);
        content.gap = 5;
        fill();
    }

    /**
     * Re-initialises at the current size, so the tab highlight and every widget read fresh values.
     */
    private void rebuild() { init(width, height); }

    private void fill() {
        SelrilorConfig c = SelrilorConfig.get();
        switch (tab) {
            case GENERAL -> {
                header(L.r("settings.sec.menus"));
                toggle(L.r("settings.custom_menus"), L.r("settings.custom_menus.desc"), () -> c.customMenus, v -> c.customMenus = v);
                toggle(L.r("settings.intro"), L.r("settings.intro.desc"), () -> c.introSplash, v -> c.introSplash = v);
                toggle(L.r("settings.blur"), L.r("settings.blur.desc"), () -> c.menuBlur, v -> c.menuBlur = v);
                toggle(L.r("settings.liquid"), L.r("settings.liquid.desc"), () -> c.menuParticles, v -> c.menuParticles = v);
                header(L.r("settings.sec.appearance"));
                // The getter maps the stored colour back to its palette index. A colour that is
                // not in the palette shows as index 0.
                content.add(new Cycle(L.r("settings.accent"), L.r("settings.accent.desc"), accentNames(),
                        () -> indexOf(Theme.ACCENTS, c.accentColor), i -> c.accentColor = Theme.ACCENTS[i]), 34);
                // Range 0.2 to 1.0 in 0.05 steps, shown as a percentage, so 0.35 reads "35%".
                content.add(new Slider(L.r("settings.glass_opacity"), 0.2, 1.0, 0.05, () -> c.glassOpacity,
                        v -> c.glassOpacity = (float) v, v -> Math.round(v * 100) + "%"), 30);
            }
            case PERFORMANCE -> {
                header(L.r("settings.sec.boost"));
                // Opens a confirmation modal. Apply runs FpsBoost and then rebuilds, so the
                // sliders below show the values it changed.
                content.add(new GlassButton(L.r("settings.boost"), () -> openModal(new Modal(
                        L.r("settings.boost.title"), L.r("settings.boost.desc"))
                        .button(L.r("btn.apply"), GlassButton.Style.PRIMARY, m -> { FpsBoost.apply(); m.close(); rebuild(); })
                        .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close)))
                        .style(GlassButton.Style.PRIMARY).icon("\u26A1"), 28);
                header(L.r("settings.sec.framerate"));
                toggle(L.r("feat.dynamic_fps"), L.r("settings.dynamic_fps.desc"), () -> c.dynamicFps, v -> c.dynamicFps = v);
                // Background FPS runs 1 to 60 in steps of 1, and menu FPS runs 30 to 240 in steps
                // of 10. Both setters truncate the slider double to int.
                content.add(new Slider(L.r("settings.bg_fps"), 1, 60, 1, () -> c.unfocusedFps, v -> c.unfocusedFps = (int) v,
                        v -> "" + (int) v), 30);
                content.add(new Slider(L.r("settings.menu_fps"), 30, 240, 10, () -> c.menuFps, v -> c.menuFps = (int) v,
                        v -> "" + (int) v), 30);
                header(L.r("settings.sec.rendering"));
                toggle(L.r("settings.culling"), L.r("settings.culling.desc"), () -> c.entityCulling, v -> c.entityCulling = v);
                // Entity distance runs 16 to 160 blocks in steps of 8.
                content.add(new Slider(L.r("settings.entity_distance"), 16, 160, 8, () -> c.entityRenderDistance,
                        v -> c.entityRenderDistance = (int) v, v -> L.r("unit.blocks", (int) v)), 30);
                toggle(L.r("settings.particle_limit"), L.r("settings.particle_limit.desc"), () -> c.limitParticles, v -> c.limitParticles = v);
                content.add(new Slider(L.r("settings.max_particles"), 200, 8000, 100, () -> c.maxParticles,
                        v -> c.maxParticles = (int) v, v -> "" + (int) v), 30);

                header(L.r("settings.sec.recommended"));
                for (PerfMod pm : PERF_MODS) {
                    // Checked each time the tab is filled, so a mod's loaded state is read at
                    // build time.
                    boolean has = FabricLoader.getInstance().isModLoaded(pm.id);
                    // Installed mods get a check prefix, and the rest get spaces in its place.
                    String label = (has ? "\u2714  " : "     ") + pm.name + "  -  " + L.r("settings.perf." + pm.id);
                    // Mods that are already installed are shown ghosted and disabled.
                    GlassButton b = new GlassButton(label, () -> ConfirmLinkScreen.confirmLinkNow(host,
                            URI.create("https://modrinth.com/mod/" + pm.slug))).left();
                    b.style(has ? GlassButton.Style.GHOST : GlassButton.Style.NORMAL);
                    b.enabled = !has;
                    content.add(b, 24);
                }
                content.add(new Label(L.r("settings.recommended.note"), false), 18);
            }
            case HUD -> {
                header(L.r("settings.sec.layout"));
                content.add(new GlassButton(L.r("settings.open_hud_editor"), () -> new HudEditorScreen(host).show())
                        .style(GlassButton.Style.PRIMARY).icon("\u271A"), 28);
                toggle(L.r("mods.text_shadow"), null, () -> c.hudShadow, v -> c.hudShadow = v);
                toggle(L.r("settings.glass_bgs"), L.r("settings.glass_bgs.desc"), () -> c.hudBackground, v -> c.hudBackground = v);
                header(L.r("settings.sec.elements"));
                // Adds one toggle per registered HUD module, bound to the enabled flag on that
                // module's position object.
                for (HudModule m : HudManager.MODULES)
                    toggle(m.name(), m.description(), () -> m.pos().enabled, v -> m.pos().enabled = v);
            }
            case VIDEO -> {
                Options o = mc.options;
                header(L.r("settings.sec.distance"));
                intSlider(L.t("options.renderDistance"), 2, 32, () -> o.renderDistance().get(), v -> o.renderDistance().set(v), "selrilor.unit.chunks");
                intSlider(L.t("options.simulationDistance"), 5, 32, () -> o.simulationDistance().get(), v -> o.simulationDistance().set(v), "selrilor.unit.chunks");
                content.add(new Slider(L.t("options.entityDistanceScaling"), 0.5, 5.0, 0.25, () -> o.entityDistanceScaling().get(),
                        v -> o.entityDistanceScaling().set(v), v -> Math.round(v * 100) + "%"), 30);
                header(L.r("settings.sec.display"));
                // Range 10 to 260. At the top value the label shows the vanilla max-framerate text
                // instead of a number.
                content.add(new Slider(L.t("options.framerateLimit"), 10, 260, 10, () -> o.framerateLimit().get(),
                        v -> o.framerateLimit().set((int) v), v -> v >= 260 ? L.t("options.framerateLimit.max")
                        : L.r("unit.fps", (int) v)), 30);
                toggle(L.t("options.vsync"), null, () -> o.enableVsync().get(), v -> o.enableVsync().set(v));
                intSlider(L.t("options.fov"), 30, 110, () -> o.fov().get(), v -> o.fov().set(v), null);
                content.add(new Slider(L.t("options.gamma"), 0, 1, 0.05, () -> o.gamma().get(), v -> o.gamma().set(v),
                        v -> Math.round(v * 100) + "%"), 30);
                header(L.r("settings.sec.details"));
                // The Cycle index is the enum ordinal. The getter uses ordinal() and the setter
                // uses values()[i], so the names from optionNames must be in values() order.
                content.add(new Cycle(L.t("options.renderClouds"), null, optionNames(CloudStatus.values(), "options.clouds."),
                        () -> o.cloudStatus().get().ordinal(), i -> o.cloudStatus().set(CloudStatus.values()[i])), 30);
                content.add(new Cycle(L.t("options.particles"), null, optionNames(ParticleStatus.values(), "options.particles."),
                        () -> o.particles().get().ordinal(), i -> o.particles().set(ParticleStatus.values()[i])), 30);
                toggle(L.t("options.entityShadows"), null, () -> o.entityShadows().get(), v -> o.entityShadows().set(v));
                toggle(L.t("options.viewBobbing"), null, () -> o.bobView().get(), v -> o.bobView().set(v));
                intSlider(L.t("options.biomeBlendRadius"), 0, 7, () -> o.biomeBlendRadius().get(), v -> o.biomeBlendRadius().set(v), null);
                // Opens the full vanilla video screen through ScreenRouter, with this screen's
                // host as its parent.
                content.add(new GlassButton(L.r("settings.all_video"), () -> ScreenRouter.openVanilla(
                        new VideoSettingsScreen(host, mc, mc.options))), 26);
            }
            case MINECRAFT -> {
                header(L.r("settings.sec.vanilla"));
                link(L.t("options.video"), () -> new VideoSettingsScreen(host, mc, mc.options));
                link(L.t("options.controls"), () -> new ControlsScreen(host, mc.options));
                link(L.t("options.sounds"), () -> new SoundOptionsScreen(host, mc.options));
                link(L.t("options.skinCustomisation"), () -> new SkinCustomizationScreen(host, mc.options));
                link(L.t("options.language"), () -> new LanguageSelectScreen(host, mc.options, mc.getLanguageManager()));
                link(L.t("options.chat"), () -> new ChatOptionsScreen(host, mc.options));
                link(L.t("options.accessibility"), () -> new AccessibilityOptionsScreen(host, mc.options));
                // The last entry goes to the vanilla options hub instead of a single sub-screen.
                link(L.r("settings.all_options"), () -> VanillaScreens.options(host));
            }
        }
    }

    /**
     * The first header in a list gets 14 of height, and later ones get 22 so each section has
     * extra space above it.
     */
    private void header(String text) { content.add(new Label(text, true), content.children.isEmpty() ? 14 : 22); }

    private void toggle(String label, String desc, Supplier<Boolean> get, Consumer<Boolean> set) {
        // Rows with a description line are 34 high, and rows without one are 28.
        content.add(new Toggle(label, desc, get, set), desc == null ? 28 : 34);
    }

    /**
     * A slider with a step of 1. The value is rounded before both storing and display, so 7.6
     * becomes 8. With a null unit the bare number is shown, otherwise it is formatted through the
     * unit's translation key.
     */
    private void intSlider(String label, int min, int max, Supplier<Integer> get, IntConsumer set, String unit) {
        content.add(new Slider(label, min, max, 1, () -> get.get().intValue(), v -> set.accept((int) Math.round(v)),
                v -> unit == null ? String.valueOf((int) Math.round(v)) : L.t(unit, (int) Math.round(v))), 30);
    }

    private void link(String label, Supplier<Screen> screen) {
        // Strips any "..." from the vanilla label and appends a trailing marker, so every link row
        // ends the same way.
        content.add(new GlassButton(label.replace("...", "") + "  \u203A",
                () -> ScreenRouter.openVanilla(screen.get())).left(), 26);
    }

    /** Recommended client-side performance mods, linked to their Modrinth pages. */
    private record PerfMod(String id, String name, String slug, String what) {}

    /**
     * Array order is the display order on the Performance tab. Each id is checked with
     * FabricLoader and each slug builds the page link.
     */
    private static final PerfMod[] PERF_MODS = {
            new PerfMod("sodium", "Sodium", "sodium", "Rewritten chunk renderer - the biggest FPS gain"),
            new PerfMod("lithium", "Lithium", "lithium", "Faster game logic, physics and AI"),
            new PerfMod("ferritecore", "FerriteCore", "ferrite-core", "Cuts memory usage"),
            new PerfMod("immediatelyfast", "ImmediatelyFast", "immediatelyfast", "Faster HUD, text and entity rendering"),
            new PerfMod("entityculling", "EntityCulling", "entityculling", "Skips entities hidden behind walls"),
            new PerfMod("moreculling", "MoreCulling", "moreculling", "Culls hidden block faces"),
            new PerfMod("modernfix", "ModernFix", "modernfix", "Faster launch, lower memory")
    };

    /**
     * Lowercases each constant name to build a translation key. "off" maps to the shared
     * "options.off" key, and any other name becomes prefix plus name, so FAST with
     * "options.clouds." gives "options.clouds.fast".
     */
    private static String[] optionNames(Enum<?>[] values, String prefix) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            String n = values[i].name().toLowerCase(Locale.ROOT);
            out[i] = L.t(n.equals("off") ? "options.off" : prefix + n);
        }
        return out;
    }

    private static String[] accentNames() {
        String[] out = new String[Theme.ACCENT_NAMES.length];
        // Index i of the result lines up with index i of Theme.ACCENTS, which the Cycle relies on.
        for (int i = 0; i < out.length; i++) out[i] = L.r("accent." + Theme.ACCENT_NAMES[i].toLowerCase(Locale.ROOT));
        return out;
    }

    private static int indexOf(int[] arr, int v) {
        // Masks v to its low 24 bits before comparing, so a stored colour that carries alpha bits
        // still matches its palette entry. No match returns 0 rather than -1, which keeps the
        // Cycle index in range.
        for (int i = 0; i < arr.length; i++) if (arr[i] == (v & 0xFFFFFF)) return i;
        return 0;
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        // Draws the panel in drawContent using the geometry saved in build().
        Glass.panel(g, panelX, panelY, panelW, panelH, 18, 0, 0x0B1020, 0.35f, true);
        // A one-pixel vertical divider at x offset 118, the sidebar width, inset 14 from the top
        // and bottom of the panel.
        g.fill((int) (panelX + 118), (int) panelY + 14, (int) (panelX + 119), (int) (panelY + panelH - 14), Theme.white(0.10f));
        // The title is drawn at 1.5 scale in the 46-pixel strip kept clear above the first tab
        // button.
        Txt.draw(g, L.r("menu.settings"), panelX + 16, panelY + 16, 1.5f, Theme.text(), true);
    }
}
