/*
 * Stand-in for Minecraft's Main: started through the loader stand-in, it makes the client (which
 * calls the mods' client entrypoints), opens the title screen through setScreen as the game does,
 * then reads typed commands, one a line, until "quit" or the end of input. The commands are the
 * player's input (mouse, keys, text, clipboard, window focus), time (frames and ticks), looking
 * (shots, the open screen, host state) and the stand-in world's contents; "help" lists them.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.lwjgl.glfw.GLFW;

public final class Main {
    static final String HELP = String.join("\n",
            "click X Y [left|right|middle]   press and let go at X Y (GUI units)",
            "press X Y [button] / release X Y [button] / drag X Y   a held button, moved to X Y",
            "scroll X Y AMOUNT               mouse wheel",
            "move DX DY                      mouse movement (turns the player in a world)",
            "key NAME / hold NAME / letgo NAME   a key by GLFW name (ESCAPE, RIGHT_SHIFT, C) or code; ctrl+ shift+ alt+ prefixes",
            "type TEXT / clipboard TEXT / focus true|false",
            "frame [N] / tick [N]            N frames (about 16 ms apart, ticking 20 times a second) / N ticks",
            "open title|multiplayer|worlds|options   the game opens its own screen (as its vanilla buttons do)",
            "shot FILE.png / screen / print fov|gamma|framerate|camera|player|particles|entities|sky|text|keys|options",
            "spawn NAME X Y Z [name=TEXT] [size=W,H] [player] [ride]   an entity in the world",
            "particles N [LIFETIME] / hurt / effect ID SECONDS [LEVEL] / wear SLOT ITEM [DAMAGE] [COUNT]",
            "food LEVEL SATURATION / latency MS / light N / block X Y Z ID / look YAW PITCH / teleport X Y Z",
            "echo TEXT / help / quit");

    private final Minecraft mc;
    private final PrintStream out;
    private long nextTick;

    private Main(Minecraft mc, PrintStream out) {
        this.mc = mc;
        this.out = out;
    }

    public static void main(String[] args) {
        Launcher.launch(args);
    }

    /** The game itself, in the loader's class loader. */
    public static void run(String[] args, InputStream in, PrintStream out) {
        String user = "Player", world = null, server = null;
        // Unless --gameDir is given, the game folder is a run folder under the working directory;
        // the game's Main defaults to the working directory itself.
        File dir = new File("run");
        for (int i = 0; i + 1 < args.length; i++) switch (args[i]) {
            case "--gameDir" -> dir = new File(args[i + 1]);
            case "--username" -> user = args[i + 1];
            case "--quickPlaySingleplayer" -> world = args[i + 1];
            case "--quickPlayMultiplayer" -> server = args[i + 1];
            default -> { }
        }
        dir.mkdirs();
        Minecraft mc = new Minecraft(dir, user);
        mc.setScreen(new TitleScreen());
        if (world != null) {
            new File(dir, "saves/" + world).mkdirs();
            mc.createWorldOpenFlows().openWorld(world, () -> { });
        } else if (server != null) {
            mc.enterWorld(new ServerData(server, server, ServerData.Type.OTHER), null);
        }
        Main game = new Main(mc, out);
        game.nextTick = System.nanoTime();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while (mc.isRunning() && (line = reader.readLine()) != null) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.equals("quit")) break;
                try {
                    game.command(line);
                } catch (RuntimeException e) {
                    out.println("error: " + line + ": " + e);
                    e.printStackTrace();
                }
                out.flush();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (mc.screen != null) mc.screen.removed();
        mc.options.save();
    }

    private void command(String line) {
        String[] a = line.split("\\s+");
        String rest = line.length() > a[0].length() ? line.substring(a[0].length() + 1) : "";
        switch (a[0]) {
            case "help" -> out.println(HELP);
            case "echo" -> out.println(rest);
            case "click" -> {
                mc.mouseHandler.onButton(button(a, 3), true, 0, d(a[1]), d(a[2]));
                mc.mouseHandler.onButton(button(a, 3), false, 0, d(a[1]), d(a[2]));
            }
            case "press" -> mc.mouseHandler.onButton(button(a, 3), true, 0, d(a[1]), d(a[2]));
            case "release" -> mc.mouseHandler.onButton(button(a, 3), false, 0, d(a[1]), d(a[2]));
            case "drag" -> mc.mouseHandler.onMove(d(a[1]) - mc.mouseHandler.xpos(), d(a[2]) - mc.mouseHandler.ypos());
            case "scroll" -> mc.mouseHandler.onScroll(d(a[1]), d(a[2]), d(a[3]));
            case "move" -> mc.mouseHandler.onMove(d(a[1]), d(a[2]));
            case "key" -> { int[] k = key(a[1]); mc.keyboardHandler.keyPress(k[0], true, k[1]); mc.keyboardHandler.keyPress(k[0], false, k[1]); }
            case "hold" -> { int[] k = key(a[1]); mc.keyboardHandler.keyPress(k[0], true, k[1]); }
            case "letgo" -> { int[] k = key(a[1]); mc.keyboardHandler.keyPress(k[0], false, k[1]); }
            case "type" -> rest.codePoints().forEach(cp -> mc.keyboardHandler.charTyped(cp, 0));
            case "clipboard" -> mc.keyboardHandler.setClipboard(rest);
            case "focus" -> mc.setWindowActive(Boolean.parseBoolean(a[1]));
            case "frame" -> frames(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "tick" -> { for (int i = 0, n = a.length > 1 ? Integer.parseInt(a[1]) : 1; i < n; i++) mc.tick(); }
            case "shot" -> shot(rest);
            case "open" -> mc.setScreen(switch (a[1]) {
                case "title" -> new TitleScreen();
                case "multiplayer" -> new JoinMultiplayerScreen(mc.screen);
                case "worlds" -> new SelectWorldScreen(mc.screen);
                case "options" -> new OptionsScreen(mc.screen, mc.options, mc.level != null);
                default -> throw new IllegalArgumentException("no vanilla screen called " + a[1]);
            });
            case "screen" -> out.println("screen: " + describeScreen());
            case "print" -> print(a[1]);
            default -> world(a);
        }
    }

    private void world(String[] a) {
        if (mc.level == null) throw new IllegalArgumentException("unknown command or no world: " + a[0]);
        Player p = mc.player;
        switch (a[0]) {
            case "spawn" -> {
                float w = 0.6f, h = 1.95f;
                String name = null;
                boolean ride = false, player = false;
                for (String o : Arrays.copyOfRange(a, 5, a.length)) {
                    if (o.startsWith("name=")) name = o.substring(5);
                    if (o.startsWith("size=")) { String[] s = o.substring(5).split(","); w = Float.parseFloat(s[0]); h = Float.parseFloat(s[1]); }
                    if (o.equals("ride")) ride = true;
                    if (o.equals("player")) player = true;
                }
                Entity e = player ? new Player(a[1]) : new Entity(a[1], w, h);
                e.setPos(d(a[2]), d(a[3]), d(a[4]));
                if (name != null) e.setCustomName(Component.literal(name));
                if (ride) e.startRiding(p);
                mc.level.addEntity(e);
            }
            case "particles" -> {
                int life = a.length > 2 ? Integer.parseInt(a[2]) : 100;
                for (int i = 0, n = Integer.parseInt(a[1]); i < n; i++) mc.particleEngine.add(new Particle(life));
            }
            case "hurt" -> p.hurtTime = 10;
            case "effect" -> p.addEffect(new MobEffectInstance(Holder.direct(new MobEffect("effect.minecraft." + a[1],
                    a[1].hashCode() & 0xFFFFFF)), a[2].equals("-1") ? -1 : Integer.parseInt(a[2]) * 20,
                    a.length > 3 ? Integer.parseInt(a[3]) - 1 : 0));
            case "wear" -> {
                Item item = Items.byId(a[2]);
                if (item == null) throw new IllegalArgumentException("unknown item " + a[2]);
                ItemStack s = new ItemStack(item, a.length > 4 ? Integer.parseInt(a[4]) : 1);
                if (a.length > 3) s.setDamageValue(Integer.parseInt(a[3]));
                p.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)), s);
            }
            case "food" -> { p.getFoodData().setFoodLevel(Integer.parseInt(a[1])); p.getFoodData().setSaturation(Float.parseFloat(a[2])); }
            case "latency" -> mc.getConnection().getPlayerInfo(p.getUUID()).setLatency(Integer.parseInt(a[1]));
            case "light" -> mc.level.setLight(Integer.parseInt(a[1]));
            case "block" -> mc.level.setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), new Block(a[4]));
            case "look" -> { p.setYRot(Float.parseFloat(a[1])); p.setXRot(Float.parseFloat(a[2])); }
            case "teleport" -> p.setPos(d(a[1]), d(a[2]), d(a[3]));
            default -> throw new IllegalArgumentException("unknown command: " + a[0]);
        }
    }

    /** N frames in real time, ticking the game 20 times a second in between, as its loop does. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            long now = System.nanoTime();
            if (now - nextTick > 1_000_000_000L) nextTick = now;
            while (now >= nextTick) {
                mc.tick();
                nextTick += 50_000_000L;
            }
            mc.renderFrame((int) mc.mouseHandler.xpos(), (int) mc.mouseHandler.ypos());
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void shot(String file) {
        if (mc.lastFrame() == null) frames(1);
        try {
            File f = new File(file).getAbsoluteFile();
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            ImageIO.write(mc.lastFrame(), "png", f);
            out.println("shot: " + f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String describeScreen() {
        if (mc.screen == null) return "none";
        String s = mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\"";
        try {
            Object glass = mc.screen.getClass().getMethod("glass").invoke(mc.screen);
            if (glass != null) s += " glass " + glass.getClass().getSimpleName();
        } catch (ReflectiveOperationException ignored) {
            // a vanilla screen
        }
        return s;
    }

    private void print(String what) {
        var gr = mc.gameRenderer;
        switch (what) {
            case "fov" -> out.println("fov: " + gr.lastFov());
            case "gamma" -> out.println("gamma: " + mc.options.gamma().get());
            case "framerate" -> out.println("framerate: " + mc.getFramerateLimitTracker().getFramerateLimit());
            case "camera" -> out.printf(Locale.ROOT, "camera: %s yaw=%.2f pitch=%.2f%n", mc.options.getCameraType(),
                    gr.getMainCamera().getYRot(), gr.getMainCamera().getXRot());
            case "player" -> out.printf(Locale.ROOT, "player: yaw=%.2f pitch=%.2f at %.2f %.2f %.2f%n", mc.player.getYRot(),
                    mc.player.getXRot(), mc.player.getX(), mc.player.getY(), mc.player.getZ());
            case "particles" -> out.println("particles: " + mc.particleEngine.countParticles());
            case "entities" -> out.println("entities: rendered " + gr.levelRenderer().renderedEntities() + " of " + gr.levelRenderer().totalEntities());
            case "sky" -> RenderSystem.getDevice().frameLog().forEach(l -> out.println("sky: " + l));
            case "text" -> mc.lastText().forEach(t -> out.println("text: " + t));
            case "keys" -> {
                for (KeyMapping m : mc.options.keyMappings)
                    out.println("key: " + m.getName() + " = " + m.saveString() + " in " + m.getCategory().id());
            }
            case "options" -> out.println("options: hideGui=" + mc.options.hideGui + " lastServer=" + mc.options.lastMpIp);
            default -> throw new IllegalArgumentException("nothing to print called " + what);
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static int button(String[] a, int i) {
        if (a.length <= i) return 0;
        return switch (a[i]) { case "left" -> 0; case "right" -> 1; case "middle" -> 2; default -> Integer.parseInt(a[i]); };
    }

    /** A key by GLFW name or code with optional ctrl+, shift+, alt+ prefixes: {code, modifiers}. */
    private static int[] key(String spec) {
        int mods = 0;
        String s = spec;
        while (s.contains("+") && s.length() > 1) {
            String p = s.substring(0, s.indexOf('+')).toLowerCase(Locale.ROOT);
            mods |= switch (p) { case "ctrl" -> GLFW.GLFW_MOD_CONTROL; case "shift" -> GLFW.GLFW_MOD_SHIFT; case "alt" -> GLFW.GLFW_MOD_ALT;
                default -> throw new IllegalArgumentException("unknown modifier " + p); };
            s = s.substring(s.indexOf('+') + 1);
        }
        if (s.chars().allMatch(Character::isDigit)) return new int[]{Integer.parseInt(s), mods};
        Integer code = InputConstants.glfwCodes().get(s.toUpperCase(Locale.ROOT));
        if (code == null) throw new IllegalArgumentException("unknown key " + s);
        return new int[]{code, mods};
    }
}
