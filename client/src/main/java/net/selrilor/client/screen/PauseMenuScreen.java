/*
 * Draws a centered, fixed-width pause panel with buttons to resume, open settings or the HUD
 * editor, view advancements and stats, open the vanilla options and disconnect. Below the title it
 * shows the current server's IP or a singleplayer label, and in the footer the FPS and the
 * player's block coordinates. The screen is constructed with no parent, and closing it by any
 * route resumes the game.
 */
package net.selrilor.client.screen;

import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.CommonComponents;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.compat.VanillaScreens;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.GlassScreen;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;
import net.selrilor.client.ui.widget.GlassButton;

public class PauseMenuScreen extends GlassScreen {
    private static final float PW = 250;
    private static final float BH = 24;
    private static final float GAP = 6;

    /**
     * Set in build and read again in drawContent, so the panel behind the buttons lines up with
     * them.
     */
    private float px, py, ph;

    public PauseMenuScreen() {
        super(L.t("menu.game"), null);
    }

    @Override
    public void onClose() {
        resume();
    }

    private void resume() {
        Nav.setScreen(null);
        // Takes the mouse back so the camera can be turned again after the menu closes.
        mc.mouseHandler.grabMouse();
    }

    @Override
    protected void build() {
        // The buttons start 52 px down, and five rows of 24 with four 6 px gaps end at 52 + 120 +
        // 24 = 196, leaving room for the footer drawn at 218.
        ph = 238;
        px = (width - PW) / 2f;
        py = (height - ph) / 2f;
        float x = px + 16, w = PW - 32;
        // With PW 250, w is 218 and each half-width button is (218 - 6) / 2 = 106.
        float half = (w - GAP) / 2f;
        float y = py + 52;

        add(new GlassButton(L.t("menu.returnToGame"), this::resume).style(GlassButton.Style.PRIMARY))
                .bounds(x, y, w, BH);
        y += BH + GAP;

        add(new GlassButton(L.r("menu.settings"), () -> new SettingsScreen(host).show())).bounds(x, y, half, BH);
        add(new GlassButton(L.r("menu.hud_editor"), () -> new HudEditorScreen(host).show()))
                .bounds(x + half + GAP, y, half, BH);
        y += BH + GAP;

        add(new GlassButton(L.t("gui.advancements"), () -> {
            // Nothing opens while there is no player, because both screens need the player's
            // connection or stats.
            if (mc.player != null) {
                Nav.setScreen(new AdvancementsScreen(
                        mc.player.connection.getAdvancements(), host));
            }
        })).bounds(x, y, half, BH);
        add(new GlassButton(L.t("gui.stats"), () -> {
            if (mc.player != null) Nav.setScreen(new StatsScreen(host, mc.player.getStats()));
        })).bounds(x + half + GAP, y, half, BH);
        y += BH + GAP;

        add(new GlassButton(L.r("menu.minecraft_options"),
                () -> ScreenRouter.openVanilla(VanillaScreens.options(host)))).bounds(x, y, w, BH);
        y += BH + GAP;

        String quit = CommonComponents
                .disconnectButtonLabel(mc.isLocalServer()).getString();
        add(new GlassButton(quit, this::disconnect).style(GlassButton.Style.DANGER)).bounds(x, y, w, BH);
    }

    private void disconnect() {
        // The disconnect is passed as a callback to the reporting context's draftReportHandled, so
        // it runs through that call rather than right away.
        mc.getReportingContext().draftReportHandled(mc, host,
                () -> mc.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE), true);
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        Glass.panel(g, px, py, PW, ph, 18, 0, 0x0B1020, 0.35f, true);
        Txt.draw(g, title, px + 18, py + 16, 1.5f, Theme.text(), true);

        ServerData server = mc.getCurrentServer();
        // A remote server shows its IP, a singleplayer world shows a label, and anything else
        // leaves the line empty.
        String sub = server != null ? server.ip
                : mc.hasSingleplayerServer() ? L.r("pause.singleplayer") : "";
        Txt.draw(g, Txt.ellipsize(sub, (int) (PW - 36)), px + 18, py + 33, Theme.subText());

        String stats = mc.getFps() + " FPS";
        if (mc.player != null) {
            stats += "   ·   " + mc.player.getBlockX() + ", " + mc.player.getBlockY() + ", " + mc.player.getBlockZ();
        }
        Txt.centered(g, stats, px + PW / 2f, py + ph - 20, 1, Theme.white(0.55f), false);
    }
}
