/*
 * Lets the player move, rescale and toggle HUD modules directly on screen. Clicking on a module
 * box either disables it (right button) or starts a drag (left button). Dragging snaps the module
 * to the screen centre lines and clamps it near the edges. Scrolling over a module changes its
 * scale. A slide-in list toggles which modules are enabled. Positions are written to the modules
 * as they change and saved when the screen is removed.
 */
package net.selrilor.client.screen;

import net.minecraft.client.gui.screens.Screen;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.HudManager;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Modal;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.GlassButton;
import net.selrilor.client.ui.widget.ScrollList;
import net.selrilor.client.ui.widget.Toggle;

public class HudEditorScreen extends GlassScreen {

    /**
     * Distance in pixels within which a module's centre snaps to the screen's centre line.
     */
    private static final float SNAP = 4f;
    /**
     * Gap kept between a dragged module and the screen edge.
     */
    private static final float MARGIN = 3f;

    /**
     * Module being dragged, or null. Set on a left click and cleared on release.
     */
    private HudModule dragging;
    /**
     * Cursor offset from the module's top-left at grab time, so the module does not jump to the
     * cursor.
     */
    private float grabX, grabY;
    /**
     * Whether the current drag is snapped to each axis. The centre guides are drawn only while
     * these are set.
     */
    private boolean snapX, snapY;
    private boolean panelOpen;
    /**
     * Slide progress of the module list, from 0 (hidden) to 1 (open), eased toward the panelOpen
     * target.
     */
    private float panelAnim;
    private ScrollList panel;
    private GlassButton modulesBtn;

    public HudEditorScreen(Screen parent) {
        super(L.r("menu.hud_editor"), parent);
    }

    /**
     * With no world loaded the menu backdrop fills the screen; in game the world stays visible
     * behind the modules.
     */
    @Override
    public Backdrop backdrop() { return mc.level == null ? Backdrop.MENU : Backdrop.NONE; }

    @Override
    public boolean pausesGame() { return false; }

    @Override
    protected boolean zoomIn() { return false; }

    /**
     * Saves on every removal, so drags, scales and toggles persist however the screen is left.
     */
    @Override
    public void removed() { SelrilorConfig.save(); }

    @Override
    protected void build() {
        // Four buttons 86 wide with gaps of 6 give a 362-wide row, centred horizontally. On a
        // 480-wide screen the row starts at x = 59.
        float bw = 86f, gap = 6f;
        float total = bw * 4 + gap * 3;
        float x = (width - total) / 2f;
        float y = height / 2f - 12f;
        add(new GlassButton(L.r("menu.mods"), () -> new ModMenuScreen(host).show())
                .style(GlassButton.Style.PRIMARY).icon("✦")).bounds(x, y, bw, 24);
        x += bw + gap;
        // The label is a supplier, so it switches between the two texts as panelOpen flips.
        modulesBtn = add(new GlassButton(() -> panelOpen ? L.r("hud.hide_list") : L.r("hud.elements"),
                () -> panelOpen = !panelOpen));
        modulesBtn.bounds(x, y, bw, 24);
        add(new GlassButton(L.r("btn.reset"), () -> openModal(new Modal(L.r("hud.reset_title"),
                L.r("hud.reset_desc"))
                .button(L.r("btn.reset"), GlassButton.Style.DANGER, m -> {
                    for (HudModule mod : HudManager.MODULES) mod.reset();
                    m.close();
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close))))
                .bounds(x + bw + gap, y, bw, 24);
        add(new GlassButton(L.t("gui.done"), this::onClose)).bounds(x + (bw + gap) * 2, y, bw, 24);

        panel = add(new ScrollList());
        panel.bounds(width - 210, 40, 196, height - 80);
        // Each toggle reads and writes the module's enabled flag directly, so the list and
        // right-click disabling stay in sync.
        for (HudModule m : HudManager.MODULES) {
            panel.add(new Toggle(m.name(), null,
                    () -> m.pos().enabled, v -> m.pos().enabled = v), 26);
        }
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        // The panel slides in from up to 230 pixels off its resting x. Below 0.02 progress it is
        // hidden, so it stops taking input once almost closed.
        panelAnim = Anim.approach(panelAnim, panelOpen ? 1f : 0f, dt, 14f);
        panel.visible = panelAnim > 0.02f;
        panel.x = width - 210 + (1f - Anim.easeOutCubic(panelAnim)) * 230f;

        int gridC = Theme.white(0.05f);
        // Faint 20-pixel grid used as a placement aid.
        for (int x = 0; x < width; x += 20) g.fill(x, 0, x + 1, height, gridC);
        for (int y = 0; y < height; y += 20) g.fill(0, y, width, y + 1, gridC);
        int guide = Theme.argb(Theme.accent(), 0.8f);
        if (dragging != null && snapX) g.fill(width / 2, 0, width / 2 + 1, height, guide);
        if (dragging != null && snapY) g.fill(0, height / 2, width, height / 2 + 1, guide);

        HudManager.render(g, true);

        // While dragging, the dragged module stays highlighted even if the cursor slips off its
        // box.
        HudModule over = dragging != null ? dragging : moduleAt(mx, my);
        for (HudModule m : HudManager.MODULES) {
            if (!m.enabled()) continue;
            float rx = m.screenX(width), ry = m.screenY(height);
            float rw = m.width() * m.scale(), rh = m.height() * m.scale();
            boolean hot = m == over;
            // The ring is padded by 2 pixels on each side, the same margin moduleAt uses for hit
            // testing.
            Glass.ring(g, rx - 2, ry - 2, rw + 4, rh + 4, 5f, 1,
                    Glass.Shade.flat(hot ? Theme.argb(Theme.accent(), 0.95f) : Theme.white(0.28f)));
            if (hot) {
                String tag = m.name() + "  " + Math.round(m.scale() * 100) + "%";
                float tw = Txt.width(tag) + 10;
                // place the label below the box when there is no room above it
                float ty = ry - 16 < 2 ? ry + rh + 4 : ry - 16;
                Glass.pill(g, rx, ty, tw, 12, Theme.argb(0x0A0E18, 0.8f));
                Txt.draw(g, tag, rx + 5, ty + 2, Theme.text());
            }
        }

        if (panelAnim > 0.02f) {
            Glass.panel(g, panel.x - 8, panel.y - 28, panel.w + 16, panel.h + 36, 14f,
                    0f, 0x0B1020, 0.4f, true);
            Txt.draw(g, L.r("hud.elements"), panel.x, panel.y - 18, Theme.text());
        }

        String help = L.r("hud.help");
        Txt.centered(g, help, width / 2f, height / 2f + 20, 1f,
                Theme.white(0.55f), true);
    }

    /**
     * Scans from the end of the module list so that, where boxes overlap, a later module wins.
     * Disabled modules cannot be hit. Returns null when nothing is under the point.
     */
    private HudModule moduleAt(double mx, double my) {
        for (int i = HudManager.MODULES.size() - 1; i >= 0; i--) {
            HudModule m = HudManager.MODULES.get(i);
            if (!m.enabled()) continue;
            float rx = m.screenX(width), ry = m.screenY(height);
            float rw = m.width() * m.scale(), rh = m.height() * m.scale();
            if (mx >= rx - 2 && my >= ry - 2 && mx <= rx + rw + 2 && my <= ry + rh + 2) return m;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // An open modal or a widget that handles the click takes priority over module picking.
        if (super.mouseClicked(mx, my, button) || modal != null) return true;
        HudModule m = moduleAt(mx, my);
        if (m == null) return false;
        // Right-click hides the module; it can be re-enabled from the list.
        if (button == Keys.RMB) { m.pos().enabled = false; return true; }
        if (button == Keys.LMB) {
            dragging = m;
            grabX = (float) mx - m.screenX(width);
            grabY = (float) my - m.screenY(height);
        }
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Without an active module drag, widgets such as the scroll list get the drag event.
        if (dragging == null) return super.mouseDragged(mx, my, button, dx, dy);
        float w = dragging.width() * dragging.scale(), h = dragging.height() * dragging.scale();
        float x = (float) mx - grabX, y = (float) my - grabY;
        // Snapping compares the module's centre with the screen's centre. On a 400-wide screen
        // with a 60-wide module at x = 168, the centre is 198, 2 pixels from 200, so x becomes
        // 170.
        snapX = Math.abs(x + w / 2 - width / 2f) < SNAP;
        snapY = Math.abs(y + h / 2 - height / 2f) < SNAP;
        if (snapX) x = width / 2f - w / 2;
        if (snapY) y = height / 2f - h / 2;
        // Edge clamping runs after snapping and pulls the module flush to the 3-pixel margin once
        // it comes within 4 more pixels. A module at x = 5 moves to x = 3.
        if (x < MARGIN + 4) x = MARGIN;
        if (y < MARGIN + 4) y = MARGIN;
        if (x + w > width - MARGIN - 4) x = width - MARGIN - w;
        if (y + h > height - MARGIN - 4) y = height - MARGIN - h;
        // Position is stored with the screen size, so the module keeps its placement relative to
        // the screen.
        dragging.setScreenPos(x, y, width, height);
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Releasing always ends the drag and clears both snap flags, so the guides disappear.
        if (dragging != null) { dragging = null; snapX = snapY = false; return true; }
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        // Scrolling over the open list scrolls the list instead of rescaling a module underneath
        // it.
        if (modal != null || (panel.visible && panel.isOver(mx, my))) return super.mouseScrolled(mx, my, amount);
        HudModule m = moduleAt(mx, my);
        if (m == null) return super.mouseScrolled(mx, my, amount);
        float x = m.screenX(width), y = m.screenY(height);
        // Steps the scale by 0.1 per scroll unit, rounded to tenths and clamped to 0.5 to 2.5. A
        // scale of 1.0 scrolled up once becomes 1.1.
        m.pos().scale = Math.max(0.5f, Math.min(2.5f,
                Math.round((m.scale() + (float) amount * 0.1f) * 10) / 10f));
        // Reapplies the top-left taken before the scale change, so the box grows or shrinks from
        // that corner.
        m.setScreenPos(x, y, width, height);
        return true;
    }
}
