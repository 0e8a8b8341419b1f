/*
 * Shows the saved server list as scrollable rows, with a bottom bar of seven equal buttons for
 * joining, direct connect, adding, editing, deleting, refreshing and going back. The ServerList is
 * loaded on the first build. Each row pings its server on a shared background pool the first time
 * it is drawn in the INITIAL state, and the row's badge is drawn from the ServerData state that
 * the ping writes back. Add, edit and delete go through modal dialogs that save the list and then
 * rebuild the rows. Rows own their favicon textures, which are closed whenever rows are rebuilt or
 * the screen is removed.
 */
package net.selrilor.client.screen;

import com.mojang.blaze3d.platform.NativeImage;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.multiplayer.ServerStatusPinger;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.EventLoopGroupHolder;
import net.minecraft.util.FormattedCharSequence;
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
import net.selrilor.client.ui.widget.Widget;

public class MultiplayerScreen extends GlassScreen {
    /**
     * Shared by every instance of the screen, so at most five pings run at once; the daemon
     * threads do not keep the JVM alive on exit.
     */
    private static final ExecutorService PING_POOL = Executors.newFixedThreadPool(5, r -> {
        Thread t = new Thread(r, "Selrilor Server Pinger");
        t.setDaemon(true);
        return t;
    });

    /**
     * Loaded lazily in build and replaced outright by refresh.
     */
    private ServerList servers;
    private final ServerStatusPinger pinger = new ServerStatusPinger();
    private final List<ServerRow> rows = new ArrayList<>();
    /**
     * Either null or one of the current rows; rebuildRows finds it again by IP because every
     * rebuild creates new row objects.
     */
    private ServerRow selected;

    private ScrollList list;
    private GlassButton joinBtn;
    private GlassButton editBtn;
    private GlassButton deleteBtn;

    public MultiplayerScreen(Screen parent) {
        super(L.t("menu.multiplayer"), parent);
    }

    @Override
    protected void build() {
        // The guard makes repeated build calls reuse the list already in memory rather than
        // reading it from disk again.
        if (servers == null) {
            servers = new ServerList(mc);
            servers.load();
        }
        float m = 24, top = 64, bottomBar = 46;
        list = add(new ScrollList());
        // The list fills the space between a 64 px header and the 46 px button bar, less 6 px of
        // spacing; a height of 480 gives 480 - 64 - 46 - 6 = 364.
        list.bounds(m, top, width - m * 2, height - top - bottomBar - 6);
        list.gap = 5;
        rebuildRows();

        float by = height - bottomBar + 8, bh = 24, gap = 6;
        float total = width - m * 2;
        // Seven buttons share the width with six gaps; a width of 854 gives total 806 and bw =
        // (806 - 36) / 7 = 110.
        float bw = (total - gap * 6) / 7f;
        float x = m;

        // Join, edit and delete are kept in fields so updateButtons can enable them only while a
        // row is selected.
        joinBtn = add(new GlassButton(L.r("btn.join"), this::joinSelected).style(GlassButton.Style.PRIMARY));
        joinBtn.bounds(x, by, bw, bh);
        x += bw + gap;

        add(new GlassButton(L.r("btn.direct"), this::directConnect)).bounds(x, by, bw, bh);
        x += bw + gap;
        add(new GlassButton(L.r("btn.add"), this::addServer)).bounds(x, by, bw, bh);
        x += bw + gap;
        editBtn = add(new GlassButton(L.r("btn.edit"), this::editSelected));
        editBtn.bounds(x, by, bw, bh);
        x += bw + gap;
        deleteBtn = add(new GlassButton(L.r("btn.delete"), this::deleteSelected).style(GlassButton.Style.DANGER));
        deleteBtn.bounds(x, by, bw, bh);
        x += bw + gap;
        add(new GlassButton(L.r("btn.refresh"), this::refresh)).bounds(x, by, bw, bh);
        x += bw + gap;
        add(new GlassButton(L.t("gui.back"), this::onClose)).bounds(x, by, bw, bh);

        updateButtons();
    }

    private void rebuildRows() {
        // closeIcons also empties rows, so the old favicon textures are released before the new
        // rows allocate theirs.
        closeIcons();
        // If several servers share an IP, the loop reassigns selected on each match, so the last
        // matching row ends up selected.
        String selIp = selected != null ? selected.data.ip : null;
        selected = null;
        list.clear();
        for (int i = 0; i < servers.size(); i++) {
            ServerRow r = new ServerRow(servers.get(i));
            rows.add(r);
            list.add(r, 40);
            // When selIp is null, equals is false for every row and nothing is selected.
            if (r.data.ip.equals(selIp)) selected = r;
        }
        // The placeholder is a plain Label rather than a ServerRow, so it cannot be selected.
        if (rows.isEmpty()) list.add(new Label(L.r("mp.empty"), false), 30);
    }

    private void closeIcons() {
        for (ServerRow r : rows) r.icon.close();
        rows.clear();
    }

    private void updateButtons() {
        boolean has = selected != null;
        // All three buttons are assigned together in build, so checking joinBtn alone covers calls
        // made before build has run.
        if (joinBtn != null) {
            joinBtn.enabled = has;
            editBtn.enabled = has;
            deleteBtn.enabled = has;
        }
    }

    @Override
    public void tick() {
        // Advances the pinger's open connections each client tick so that pings started by rows
        // can finish.
        pinger.tick();
    }

    @Override
    public void removed() {
        // Stops pending pings and frees the row textures when the screen goes away.
        pinger.removeAll();
        closeIcons();
    }

    @Override
    protected void drawContent(Gfx g, int mx, int my, float dt) {
        header(g, L.t("menu.multiplayer"), servers == null ? "" : L.r("mp.subtitle", servers.size()));
        Glass.panel(g, list.x - 6, list.y - 6, list.w + 12, list.h + 12, 14, 0, 0x0B1020, 0.30f, true);
        // Runs every frame, so the buttons follow any change of selection, including a delete that
        // clears it.
        updateButtons();
    }

    // ── actions ────────────────────────────────────────────────────────────

    private void join(ServerData data) {
        ConnectScreen.startConnecting(host, mc, ServerAddress.parseString(data.ip), data, false, null);
    }

    private void joinSelected() {
        if (selected != null) join(selected.data);
    }

    private void directConnect() {
        openModal(new Modal(L.r("mp.direct_title"), L.r("mp.direct_desc"))
                .field(L.t("addServer.enterIp"), mc.options.lastMpIp)
                .button(L.r("btn.join"), GlassButton.Style.PRIMARY, m -> {
                    // An invalid address leaves the modal open without any message, and only a
                    // valid one is stored as lastMpIp for the next time the dialog opens.
                    String ip = m.value(0).trim();
                    if (!ServerAddress.isValidAddress(ip)) return;
                    mc.options.lastMpIp = ip;
                    mc.options.save();
                    m.close();
                    // The ServerData is built on the spot and never added to servers, so a direct
                    // connection is not saved to the list.
                    join(new ServerData(Component.translatable("selectServer.defaultName").getString(), ip, ServerData.Type.OTHER));
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close));
    }

    private void addServer() {
        openModal(new Modal(L.t("selectServer.add"), null)
                .field(L.t("addServer.enterName"), Component.translatable("selectServer.defaultName").getString())
                .field(L.t("addServer.enterIp"), "")
                .button(L.r("btn.save"), GlassButton.Style.PRIMARY, m -> {
                    String name = m.value(0).trim(), ip = m.value(1).trim();
                    // An empty IP keeps the modal open; an empty name falls back to the IP, so
                    // entering only an address saves an entry named after it.
                    if (ip.isEmpty()) return;
                    servers.add(new ServerData(name.isEmpty() ? ip : name, ip, ServerData.Type.OTHER), false);
                    servers.save();
                    m.close();
                    // The rebuilt row starts in the state of the new ServerData, and its first
                    // draw pings it if that state is INITIAL.
                    rebuildRows();
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close));
    }

    private void editSelected() {
        if (selected == null) return;
        // The object is captured when the dialog opens and edited in place, even if the selection
        // changes before Save is pressed.
        ServerData data = selected.data;
        openModal(new Modal(L.r("mp.edit_title"), null)
                .field(L.t("addServer.enterName"), data.name)
                .field(L.t("addServer.enterIp"), data.ip)
                .button(L.r("btn.save"), GlassButton.Style.PRIMARY, m -> {
                    String ip = m.value(1).trim();
                    if (ip.isEmpty()) return;
                    data.name = m.value(0).trim().isEmpty() ? ip : m.value(0).trim();
                    data.ip = ip;
                    // Resetting to INITIAL makes the row ping again on its next draw, because the
                    // address may have changed.
                    data.setState(ServerData.State.INITIAL);
                    servers.save();
                    m.close();
                    rebuildRows();
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close));
    }

    private void deleteSelected() {
        if (selected == null) return;
        ServerData data = selected.data;
        openModal(new Modal(L.r("mp.delete_title"), L.r("mp.delete_desc", data.name))
                .button(L.r("btn.delete"), GlassButton.Style.DANGER, m -> {
                    servers.remove(data);
                    servers.save();
                    // Clearing the selection first stops rebuildRows from selecting another server
                    // that has the same IP.
                    selected = null;
                    m.close();
                    rebuildRows();
                })
                .button(L.t("gui.cancel"), GlassButton.Style.NORMAL, Modal::close));
    }

    private void refresh() {
        // Drops the pings in flight, then reloads from disk, so every row gets new ServerData
        // objects.
        pinger.removeAll();
        servers = new ServerList(mc);
        servers.load();
        rebuildRows();
    }

    // ── rows ───────────────────────────────────────────────────────────────

    private final class ServerRow extends Widget {
        /**
         * The same object that the ServerList holds, so ping results and edits show up in both.
         */
        final ServerData data;
        final FaviconTexture icon;
        /**
         * The bytes last uploaded, kept so the texture is only updated when the server's icon
         * changes.
         */
        private byte[] lastIcon;

        ServerRow(ServerData data) {
            this.data = data;
            icon = FaviconTexture.forServer(mc.getTextureManager(), data.ip);
        }

        private void ping() {
            // Setting PINGING before the task is submitted stops the next draw from calling ping
            // again, and blanking motd and status hides text left from an earlier ping.
            data.setState(ServerData.State.PINGING);
            data.motd = CommonComponents.EMPTY;
            data.status = CommonComponents.EMPTY;
            PING_POOL.submit(() -> {
                try {
                    // The first callback does nothing. The second marks the server SUCCESSFUL only
                    // when its protocol equals the client's; any other protocol gives
                    // INCOMPATIBLE, and the badge then shows the server's version string.
                    pinger.pingServer(data, () -> {},
                            () -> data.setState(data.protocol == SharedConstants.getCurrentVersion()
                                    .protocolVersion() ? ServerData.State.SUCCESSFUL : ServerData.State.INCOMPATIBLE),
                            EventLoopGroupHolder.remote(mc.options.useNativeTransport()));
                } catch (UnknownHostException e) {
                    // A name that cannot be resolved gets its own message; every other failure
                    // falls through to the general cannot_connect text below.
                    data.setState(ServerData.State.UNREACHABLE);
                    data.motd = Component.translatable("multiplayer.status.cannot_resolve")
                            .withStyle(ChatFormatting.DARK_RED);
                } catch (Exception e) {
                    data.setState(ServerData.State.UNREACHABLE);
                    data.motd = Component.translatable("multiplayer.status.cannot_connect")
                            .withStyle(ChatFormatting.DARK_RED);
                }
            });
        }

        private void updateIcon() {
            byte[] bytes = data.getIconBytes();
            // Arrays.equals treats two nulls as equal, and lastIcon starts as null, so a server
            // with no icon never touches the texture.
            if (Arrays.equals(bytes, lastIcon)) return;
            lastIcon = bytes;
            try {
                if (bytes == null) icon.clear();
                else icon.upload(NativeImage.read(bytes));
            } catch (Throwable t) {
                // On the next frame the bytes are null and differ from lastIcon, so the texture is
                // cleared exactly once.
                data.setIconBytes(null); // corrupt icon – forget it rather than retry every frame
            }
        }

        @Override
        protected void draw(Gfx g, int mx, int my, float dt) {
            // Pinging starts lazily from draw; because ping switches the state to PINGING, it
            // fires only once per INITIAL state.
            if (data.state() == ServerData.State.INITIAL) ping();
            updateIcon();

            boolean sel = selected == this;
            // The highlight takes the larger of 70% of hover and, when the row is selected, 0.8.
            Glass.panel(g, x, y, w, h, 10, Math.max(hover * 0.7f, sel ? 0.8f : 0), Theme.accent(),
                    sel ? 0.55f : 0, false);

            g.texture(icon.textureLocation(), (int) x + 4, (int) y + 4, 32, 32);
            Glass.ring(g, x + 4, y + 4, 32, 32, 5, Glass.ringWidth(g), Glass.Shade.flat(Theme.white(0.22f)));

            float tx = x + 44;
            // The name is cut to leave 180 px on the right for the badge and player count, and the
            // MOTD wraps at 150 px less than the row width.
            Txt.draw(g, Txt.ellipsize(data.name, (int) (w - 180)), tx, y + 6, 1f, Theme.text(), false);
            List<FormattedCharSequence> motd = Txt.split(data.motd, (int) (w - 150));
            // At most two MOTD lines are drawn, 10 px apart.
            for (int i = 0; i < Math.min(2, motd.size()); i++) {
                g.push();
                g.translate(tx, y + 18 + i * 10);
                g.text(motd.get(i), 0, 0, Theme.white(0.75f), false);
                g.pop();
            }

            // ping / players badge
            String status;
            int color;
            switch (data.state()) {
                case PINGING, INITIAL -> {
                    // Shows 0 to 3 dots, changing three times a second: at time 1.0, (int) 3.0 % 4
                    // gives 3 dots, and at time 1.5, 4 % 4 gives none.
                    status = L.r("mp.pinging") + ".".repeat((int) (time * 3) % 4);
                    color = Theme.subText();
                }
                case UNREACHABLE -> {
                    status = L.r("mp.offline");
                    color = 0xFFFF6B6B;
                }
                case INCOMPATIBLE -> {
                    status = data.version.getString();
                    color = 0xFFFFA36B;
                }
                default -> {
                    status = data.ping + " ms";
                    // The latency is put in one of three colour bands: under 80 ms, 80 to 179 ms,
                    // and 180 ms or more; for example, 120 ms takes the middle colour.
                    color = data.ping < 80 ? 0xFF7CF0A0 : data.ping < 180 ? 0xFFFFD36B : 0xFFFF7A7A;
                }
            }
            float rx = x + w - 10;
            // The pill is 12 px wider than the text and ends 10 px inside the row's right edge;
            // the text is right-aligned 6 px inside the pill.
            Glass.pill(g, rx - Txt.width(status) - 12, y + 5, Txt.width(status) + 12, 12, Theme.black(0.25f));
            Txt.right(g, status, rx - 6, y + 7, color);

            String players = data.status.getString();
            // ping blanks status, so the player line disappears while a ping is in progress.
            if (!players.isEmpty()) Txt.right(g, players, rx - 6, y + 22, Theme.subText());
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            // Only the left button selects or joins; other buttons leave the click unhandled.
            if (button != Keys.LMB) return false;
            // A second click on the row that is already selected joins the server, but only when
            // the outer screen's doubleClick flag is set.
            if (selected == this && doubleClick) {
                join(data);
                return true;
            }
            selected = this;
            updateButtons();
            return true;
        }
    }
}
