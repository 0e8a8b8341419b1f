/*
 * Creates the built-in widget set and appends it to the manager's list. Simple stats are anonymous
 * text widgets built from an id, default placement, a short label, and a lambda that returns
 * either a live value or a fixed sample when preview is true. Composite widgets are added last, so
 * they draw over the text ones. Default positions group widgets into left (x 0.006) and right (x
 * 0.994) columns with y steps of 0.065.
 */
package net.selrilor.client.hud.modules;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.selrilor.client.feature.Combat;
import net.selrilor.client.hud.Cps;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.hud.TextModule;
import net.selrilor.client.ui.L;

/**
 * The built-in modules — small stat widgets and a few composite ones. New module =
 * one {@code out.add} call here, plus a text key in the language file.
 */
public final class Modules {

    private Modules() {}

    public static void registerAll(List<HudModule> out) {
        // Top-left stack
        out.add(text("fps", "FPS", "Frames per second", 0.006f, 0.01f, true, "FPS",
            p -> String.valueOf(Minecraft.getInstance().getFps())));
        // Preview shows fixed sample rates; otherwise both counts are read live.
        out.add(text("cps", "CPS", "Left | right clicks per second", 0.006f, 0.075f, true, "CPS",
            p -> p ? "7 | 2" : Cps.left() + " | " + Cps.right()));
        out.add(text("coords", "Coordinates", "Your block position and facing", 0.006f, 0.14f, true, "XYZ", p -> {
            var pl = Minecraft.getInstance().player;
            if (p || pl == null) return "128, 64, -256  N";
            var d = pl.getDirection();
            return pl.getBlockX() + ", " + pl.getBlockY() + ", " + pl.getBlockZ()
                + "  " + d.getName().substring(0, 1).toUpperCase(Locale.ROOT);
        }));
        out.add(text("ping", "Ping", "Latency to the server", 0.006f, 0.205f, true, "PING", p -> {
            var mc = Minecraft.getInstance();
            if (p || mc.player == null || mc.getConnection() == null) return "24 ms";
            var info = mc.getConnection().getPlayerInfo(mc.player.getUUID());
            // A missing player-list entry reads as 0 ms rather than failing.
            return (info == null ? 0 : info.getLatency()) + " ms";
        }));
        out.add(text("speed", "Speed", "Horizontal speed in blocks per second", 0.006f, 0.27f, false, "SPD", p -> {
            var pl = Minecraft.getInstance().player;
            if (p || pl == null) return "5.61 b/s";
            double dx = pl.getX() - pl.xo, dz = pl.getZ() - pl.zo;
            // Distance moved since the previous tick (xo, zo), times 20 ticks per second. For
            // example, dx = 0.28 and dz = 0 gives "5.60 b/s".
            return String.format(Locale.ROOT, "%.2f b/s", Math.sqrt(dx * dx + dz * dz) * 20.0);
        }));
        out.add(text("memory", "Memory", "Java heap usage", 0.006f, 0.335f, false, "MEM", p -> {
            Runtime rt = Runtime.getRuntime();
            long used = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
            long max = rt.maxMemory() / 1048576L;
            // Values are whole MiB and the percentage is truncated: 512 used of 2048 reads "25%
            // 512/2048 MB". The max(1, …) avoids dividing by zero.
            return (used * 100 / Math.max(1, max)) + "%  " + used + "/" + max + " MB";
        }));

        // Top-right stack
        out.add(text("clock", "Clock", "Real-world time", 0.994f, 0.01f, true, "",
            p -> LocalTime.now().format(CLOCK)));
        out.add(text("server", "Server", "Address of the server you're on", 0.994f, 0.075f, false, "IP", p -> {
            var mc = Minecraft.getInstance();
            ServerData s = mc.getCurrentServer();
            // Falls back to a localised single-player label, then to "-" when neither a server nor
            // an integrated world exists.
            return p ? "play.example.net"
                : (s != null ? s.ip : (mc.hasSingleplayerServer() ? L.t("menu.singleplayer") : "-"));
        }));
        out.add(text("reach", "Reach", "", 0.994f, 0.14f, false, "REACH", p -> {
            double r = Combat.reach();
            // A negative reach value is shown as "-".
            return p ? "2.87 m" : (r < 0 ? "-" : String.format(Locale.ROOT, "%.2f m", r));
        }));
        out.add(text("combo", "Combo", "", 0.994f, 0.205f, false, "COMBO",
            p -> p ? "4" : String.valueOf(Combat.combo())));

        // Lower-left, off by default
        out.add(text("light", "Light", "", 0.006f, 0.40f, false, "LIGHT", p -> {
            var mc = Minecraft.getInstance();
            if (p || mc.player == null || mc.level == null) return "15";
            // Raw brightness at the player's block with a sky darkening of 0.
            return String.valueOf(mc.level.getRawBrightness(mc.player.blockPosition(), 0));
        }));
        out.add(text("food", "Food", "", 0.006f, 0.465f, false, "FOOD", p -> {
            var pl = Minecraft.getInstance().player;
            if (p || pl == null) return "18  ·  5.4";
            return pl.getFoodData().getFoodLevel() + "  ·  "
                + String.format(Locale.ROOT, "%.1f", pl.getFoodData().getSaturationLevel());
        }));
        out.add(text("target", "Target", "", 0.5f, 0.12f, false, "", p -> {
            var mc = Minecraft.getInstance();
            if (p || mc.level == null) return "Oak Log";
            HitResult hit = mc.hitResult;
            if (hit instanceof EntityHitResult e) return e.getEntity().getName().getString();
            // A block hit is named only when its type is BLOCK; a miss falls through to "-".
            if (hit instanceof BlockHitResult b && hit.getType() == HitResult.Type.BLOCK)
                return mc.level.getBlockState(b.getBlockPos()).getBlock().getName().getString();
            return "-";
        }));
        out.add(text("entities", "Entities", "", 0.006f, 0.53f, false, "ENT",
            p -> {
                var mc = Minecraft.getInstance();
                return (p || mc.level == null) ? "128" : String.valueOf(mc.level.getEntityCount());
            }));

        // Composite widgets
        out.add(new CompassModule());
        out.add(new KeystrokesModule());
        out.add(new ArmorModule());
        out.add(new PotionsModule());
    }

    /**
     * A static field, so it is set when the class loads and is ready before registerAll runs. The
     * pattern gives a 12-hour time with an AM/PM marker.
     */
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.ROOT);

    /**
     * Supplies a text widget's value; preview asks for a fixed sample instead of live data.
     */
    interface Value { String get(boolean preview); }

    private static HudModule text(String id, String name, String desc, float x, float y, boolean on,
                                  String label, Value value) {
        // The anonymous subclass captures label and value, so each text widget's behaviour lives
        // entirely in its arguments to text().
        return new TextModule(id, name, desc, x, y, on) {
            @Override protected String label() { return label; }
            @Override protected String value(boolean preview) { return value.get(preview); }
        };
    }

}
