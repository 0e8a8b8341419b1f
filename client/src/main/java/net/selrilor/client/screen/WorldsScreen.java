/*
 * Lists the singleplayer worlds from the level source as clickable cards, filtered by a search
 * field. A bottom bar plays, creates, edits or deletes the selected world, or goes back. build()
 * lays out the widgets, then either starts load() or reuses the cached summaries. load() fills the
 * summaries on the client thread and calls rebuildRows(), which recreates the cards and restores
 * the selection by level id. drawContent() enables the buttons each frame from the selected card.
 * Each card owns a favicon texture, closed whenever rows are rebuilt or the screen is removed.
 */
package net.selrilor.client.screen;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Modal;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.GlassButton;
import net.selrilor.client.ui.widget.Label;
import net.selrilor.client.ui.widget.ScrollList;
import net.selrilor.client.ui.widget.TextField;
import net.selrilor.client.ui.widget.Widget;

/** Singleplayer world browser with search and glass world cards. */
public class WorldsScreen extends GlassScreen {
    /**
     * Used only by WorldRow.draw to format the last-played time with the default locale's short
     * date and time style.
     */
    private static final DateFormat DATE = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    private final List<WorldRow> rows = new ArrayList<>();
    /**
     * Null while a scan is pending; an empty list means the scan finished with no worlds or
     * failed.
     */
    private List<LevelSummary> summaries;
    /**
     * Message from the last failed scan, shown as a label row above any worlds that did load.
     */
    private String loadError;
    /**
     * Either null or one of the current rows; because rows are recreated, rebuildRows re-resolves
     * it by level id.
     */
    private WorldRow selected;

    private ScrollList list;
    private TextField search;
    private GlassButton playBtn, editBtn, deleteBtn;

    public WorldsScreen(Screen parent) {
        super(L.t("menu.singleplayer"), parent);
    }

    @Override
    protected void build() {
        float pad = 24, listTop = 70, bottomBar = 46;
        // build can run again on a screen that already has widgets, so the old field's text is
        // carried into the new one and the filter survives.
        String q = search != null ? search.text : "";

        search = add(new TextField(L.r("world.search"), q));
        search.bounds(width - pad - 200, 24, 200, 22);
        // Every edit of the query recreates all cards.
        search.onChange = s -> rebuildRows();

        list = add(new ScrollList());
        // The list fills the space between the header area and the bottom bar, with 6px left above
        // the buttons.
        list.bounds(pad, listTop, width - pad * 2, height - listTop - bottomBar - 6);
        list.gap = 5;

        float by = height - bottomBar + 8, bh = 24, gap = 6;
        // Five equal buttons share the row with four gaps; for a width of 854 that is (854 - 48 -
        // 24) / 5 = 156.4 each.
        float bw = (width - pad * 2 - gap * 4) / 5f;
        float x = pad;
        playBtn = add(new GlassButton(L.r("btn.play"), this::playSelected).style(GlassButton.Style.PRIMARY));
        playBtn.bounds(x, by, bw, bh); x += bw + gap;
        add(new GlassButton(L.r("btn.new_world"), () -> CreateWorldScreen.openFresh(mc, () -> Nav.setScreen(host)))).bounds(x, by, bw, bh); x += bw + gap;
        editBtn = add(new GlassButton(L.r("btn.edit"), this::editSelected));
        editBtn.bounds(x, by, bw, bh); x += bw + gap;
        deleteBtn = add(new GlassButton(L.r("btn.delete"), this::deleteSelected).style(GlassButton.Style.DANGER));
        deleteBtn.bounds(x, by, bw, bh); x += bw + gap;
        add(new GlassButton(L.t("gui.back"), this::onClose)).bounds(x, by, bw, bh);

        // Cached summaries are reused when build runs again; only the first build, or one after an
        // edit cleared summaries, scans the disk.
        if (summaries == null) load(); else rebuildRows();
    }

    private void load() {
        // Resetting first and rebuilding shows the loading label at once, and drops any stale
        // error.
        summaries = null;
        loadError = null;
        rebuildRows();
        try {
            LevelStorageSource source = mc.getLevelSource();
            // Passing mc as the executor runs the completion on the client thread, so the fields
            // and widgets are only touched there.
            source.loadLevelSummaries(source.findLevelCandidates()).whenCompleteAsync((list, err) -> {
                if (err != null) loadError = err.getMessage();
                // On failure the list is null, so summaries becomes empty and only the error label
                // and any empty-state handling remain.
                summaries = list == null ? List.of() : list;
                rebuildRows();
            }, mc);
        } catch (Exception e) {
            // A failure thrown before the future exists is handled the same way as an asynchronous
            // one.
            loadError = e.getMessage();
            summaries = List.of();
            rebuildRows();
        }
    }

    private void rebuildRows() {
        // Guards calls made before build has created the list.
        if (this.list == null) return;
        // The selection is remembered by level id, since the rows are about to be replaced by new
        // objects.
        String selId = selected != null ? selected.summary.getLevelId() : null;
        // Old cards release their textures before they are dropped.
        for (WorldRow r : rows) r.icon.close();
        rows.clear();
        selected = null;
        this.list.clear();
        if (summaries == null) {
            this.list.add(new Label(L.r("world.loading"), false), 30);
            return;
        }
        if (loadError != null) this.list.add(new Label(L.r("world.load_error", loadError), false), 30);
        // Case-insensitive substring match on either the display name or the folder id; for
        // example "sur" matches a world named "Survival".
        String q = search.text.toLowerCase(Locale.ROOT);
        for (LevelSummary s : summaries) {
            if (!q.isEmpty() && !s.getLevelName().toLowerCase(Locale.ROOT).contains(q)
                    && !s.getLevelId().toLowerCase(Locale.ROOT).contains(q)) continue;
            WorldRow r = new WorldRow(s);
            rows.add(r);
            this.list.add(r, 40);
            // The selection comes back only if that world still passes the filter; otherwise it
            // stays null and the action buttons disable.
            if (s.getLevelId().equals(selId)) selected = r;
        }
        // The empty-state label tells "no worlds" apart from "no matches", and is left out when an
        // error label is already shown.
        if (rows.isEmpty() && loadError == null)
            this.list.add(new Label(q.isEmpty() ? L.r("world.empty") : L.r("world.no_match", search.text), false), 30);
    }

    @Override
    public void removed() {
        // Frees the card textures when the screen leaves; the next build recreates cards from the
        // cached summaries.
        for (WorldRow r : rows) r.icon.close();
        rows.clear();
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        // The subtitle counts all loaded summaries, not just those matching the search.
        header(g, L.t("menu.singleplayer"), summaries == null
                ? L.r("world.loading_short") : L.r("world.subtitle", summaries.size()));
        Glass.panel(g, list.x - 6, list.y - 6, list.w + 12, list.h + 12, 14, 0, 0x0B1020, .3f, true);

        // Button states follow the selected summary's own flags, recomputed every frame.
        boolean has = selected != null;
        playBtn.enabled = has && selected.summary.primaryActionActive();
        editBtn.enabled = has && selected.summary.canEdit();
        deleteBtn.enabled = has && selected.summary.canDelete();
    }

    private void play(LevelSummary s) {
        // Needed because a double-click on a card reaches here without going through the Play
        // button's enabled state.
        if (!s.primaryActionActive()) return;
        if (s.requiresManualConversion() || s.isDowngrade() || s.shouldBackup())
            // Conversion, downgrade and backup cases go through the vanilla world list
            ScreenRouter.openVanilla(new SelectWorldScreen(host));
        else
            mc.createWorldOpenFlows().openWorld(s.getLevelId(), () -> Nav.setScreen(host));
    }

    private void playSelected() { if (selected != null) play(selected.summary); }

    private void editSelected() {
        if (selected == null) return;
        String id = selected.summary.getLevelId();
        LevelStorageSource.LevelStorageAccess opened = null;
        try {
            // A failure here is caught below and reported in a modal instead of opening the
            // editor; an access already opened is closed there.
            LevelStorageSource.LevelStorageAccess access = mc.getLevelSource().validateAndCreateAccess(id);
            opened = access;
            // When editing finishes, the access is closed and summaries is cleared so the next
            // build rescans and shows any changes.
            Nav.setScreen(EditWorldScreen.create(mc, access, changed -> {
                access.safeClose();
                summaries = null;
                Nav.setScreen(host);
            }));
        } catch (Exception e) {
            if (opened != null) opened.safeClose();
            // String.valueOf turns a null message into the text "null" rather than failing.
            openModal(new Modal(L.r("world.edit_error"), String.valueOf(e.getMessage()))
                    .button(L.t("gui.ok"), GlassButton.Style.NORMAL, Modal::close));
        }
    }

    private void deleteSelected() {
        if (selected == null) return;
        // The summary is captured now, so confirming deletes this world even if the selection
        // changes while the modal is open.
        LevelSummary s = selected.summary;
        openModal(new Modal(L.t("selectWorld.deleteQuestion"), L.t("selectWorld.deleteWarning", s.getLevelName()))
                .button(L.r("btn.delete"), GlassButton.Style.DANGER, m -> {
                    // try-with-resources closes the access after deleteLevel, whether it succeeds
                    // or throws.
                    try (LevelStorageSource.LevelStorageAccess access = mc.getLevelSource().createAccess(s.getLevelId())) {
                        access.deleteLevel();
                    } catch (Exception e) {
                        // On failure the confirm modal is replaced by an error modal and the list
                        // is left as it was.
                        m.close();
                        openModal(new Modal(L.r("world.delete_error"), String.valueOf(e.getMessage()))
                                .button(L.t("gui.ok"), GlassButton.Style.NORMAL, Modal::close));
                        return;
                    }
                    m.close();
                    // After a delete the selection is dropped and a fresh scan rebuilds the list.
                    selected = null;
                    load();
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close));
    }

    /**
     * One 40px-tall card per summary; it owns its favicon texture until rebuildRows or removed
     * closes it.
     */
    private final class WorldRow extends Widget {
        final LevelSummary summary;
        final FaviconTexture icon;
        private boolean iconLoaded;

        WorldRow(LevelSummary summary) {
            this.summary = summary;
            // The texture object is created at once, but its pixels are uploaded lazily on the
            // first draw.
            this.icon = FaviconTexture.forWorld(mc.getTextureManager(), summary.getLevelId());
        }

        private void loadIcon() {
            // The flag is set before reading, so a missing or unreadable icon is not retried every
            // frame.
            iconLoaded = true;
            Path file = summary.getIcon();
            if (file != null && Files.isRegularFile(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    // Any failure, including a corrupt image, falls back to the cleared icon.
                    icon.upload(NativeImage.read(in));
                } catch (Throwable t) {
                    icon.clear();
                }
            } else icon.clear();
        }

        @Override
        protected void draw(Gfx g, int mx, int my, float dt) {
            if (!iconLoaded) loadIcon();
            boolean sel = selected == this;
            // The highlight uses the larger of hover * 0.7 and 0.8 when selected, so a selected
            // card never dims on hover.
            Glass.panel(g, x, y, w, h, 10, Math.max(hover * .7f, sel ? .8f : 0), Theme.accent(),
                    sel ? 0.55f : 0f, false);
            g.texture(icon.textureLocation(), (int) x + 4, (int) y + 4, 32, 32);
            Glass.ring(g, x + 4, y + 4, 32, 32, 5, Glass.ringWidth(g), Glass.Shade.flat(Theme.white(.22f)));

            float tx = x + 44;
            // The name is cut 200px short of the card width, leaving room for the mode pill on the
            // right.
            Txt.draw(g, Txt.ellipsize(summary.getLevelName(), (int) (w - 200)), tx, y + 6, 1f, Theme.text(), false);
            // A last-played value of zero or less omits both the date and its separator.
            String when = summary.getLastPlayed() > 0 ? DATE.format(new Date(summary.getLastPlayed())) : "";
            Txt.draw(g, Txt.ellipsize(summary.getLevelId() + (when.isEmpty() ? "" : "  ·  " + when), (int) (w - 60)),
                    tx, y + 17, Theme.subText());
            Txt.draw(g, summary.getInfo(), tx, y + 28, Theme.white(.6f));

            // Hardcore replaces the game-mode label; upper-casing with Locale.ROOT keeps the
            // result independent of the user's locale.
            String mode = (summary.isHardcore() ? L.t("selectWorld.gameMode.hardcore")
                    : summary.getGameMode().getShortDisplayName().getString()).toUpperCase(Locale.ROOT);
            // The pill is the text width plus 6px padding on each side, right-aligned 10px from
            // the card edge.
            int mw = Txt.width(mode) + 12;
            int modeColor = summary.isHardcore() ? 0xFF5A6A : Theme.accent();
            Glass.pill(g, x + w - mw - 10, y + 6, mw, 12, Theme.argb(modeColor, .3f));
            Txt.centered(g, mode, x + w - mw / 2f - 10, y + 8, 1f, Theme.text(), false);
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            // Only the left button selects or plays; other buttons pass through.
            if (button != Keys.LMB) return false;
            // The first click selects; a double click on the card that is already selected plays
            // it.
            if (selected == this && doubleClick) {
                play(summary);
            } else {
                selected = this;
            }
            return true;
        }
    }
}
