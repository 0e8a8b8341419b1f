/*
 * Stand-in for Minecraft's client: the one game instance with its options, screen, world and
 * player, and the work the real client does around the mod. The constructor calls the mods'
 * client entrypoints (as Fabric Loader does) before the options are built; setScreen runs the
 * screen lifecycle; tick ticks the screen, key mappings, world and particles and fires the end
 * of tick callback; renderFrame sets up the camera, the sky and entity passes, and draws the
 * screen or the HUD layers into an image.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.FramerateLimitTracker;
import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Imitates the client without a GPU or network: entering a world builds a local level and player,
 * tick drives the screen, key clicks and level, and renderFrame paints a flat gradient and the GUI
 * into an AWT image instead of rendering the level.
 */
public class Minecraft implements Executor {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer;
    public final MultiPlayerGameMode gameMode;
    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    private Overlay overlay;
    private final Window window = new Window(1280, 720, 2);
    private final FramerateLimitTracker framerateLimitTracker;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager;
    private final LevelStorageSource levelSource;
    private final ReportingContext reportingContext = new ReportingContext();
    private final User user;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerData currentServer;
    private String singleplayerWorld;
    private boolean windowActive = true;
    private volatile boolean running = true;
    private final List<Long> frameTimes = new ArrayList<>();
    private int fps;
    /** The last frame's image and the strings it drew. */
    private BufferedImage lastFrame;
    private List<String> lastText = List.of();

    public Minecraft(File gameDirectory, String userName) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.user = new User(userName);
        this.font = new Font();
        this.mouseHandler = new MouseHandler(this);
        this.languageManager = new LanguageManager();
        for (ClientModInitializer init : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class))
            init.onInitializeClient();
        this.options = new Options(this, gameDirectory);
        this.framerateLimitTracker = new FramerateLimitTracker(options, this);
        this.levelSource = new LevelStorageSource(gameDirectory.toPath().resolve("saves"));
        this.gameRenderer = new GameRenderer(this);
        this.gameMode = new MultiPlayerGameMode(this);
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        if (screen == null && level == null) screen = new TitleScreen();
        this.screen = screen;
        if (screen != null) {
            mouseHandler.releaseMouse();
            KeyMapping.releaseAll();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
            keyboardHandler.setAll();
        }
    }

    public Overlay getOverlay() { return overlay; }
    public boolean isWindowActive() { return windowActive; }
    public void setWindowActive(boolean active) { windowActive = active; }
    public Window getWindow() { return window; }
    public FramerateLimitTracker getFramerateLimitTracker() { return framerateLimitTracker; }
    public TextureManager getTextureManager() { return textureManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public LanguageManager getLanguageManager() { return languageManager; }
    public LevelStorageSource getLevelSource() { return levelSource; }
    public WorldOpenFlows createWorldOpenFlows() { return new WorldOpenFlows(this, levelSource); }
    public ReportingContext getReportingContext() { return reportingContext; }
    public User getUser() { return user; }
    public int getFps() { return fps; }
    /**
     * Always the local player here, whereas the real client returns a separate camera entity that
     * can be another entity, as when spectating.
     */
    public Entity getCameraEntity() { return player; }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
    public ServerData getCurrentServer() { return currentServer; }
    public boolean hasSingleplayerServer() { return singleplayerWorld != null; }
    public boolean isLocalServer() { return singleplayerWorld != null; }
    public BufferedImage lastFrame() { return lastFrame; }
    public List<String> lastText() { return lastText; }
    public boolean isRunning() { return running; }
    public void stop() { running = false; }

    /** Text input starts or ends on a screen (an on-screen keyboard would show here; nothing to do). */
    public void onTextInputFocusChange(Screen screen, boolean focused) {}

    /**
     * Always queues the task, even when called on the client thread, whereas the real client runs
     * it at once on its own thread; queued work waits for the next runTasks from tick or
     * renderFrame.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs what other threads handed to the client thread. */
    public void runTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    /** Enters the stand-in world, on a server (data) or in a singleplayer world (levelId). */
    public void enterWorld(ServerData server, String levelId) {
        ClientPacketListener connection = new ClientPacketListener();
        level = new ClientLevel();
        player = new LocalPlayer(user.getName(), connection);
        player.setPos(0.5, 64, 0.5);
        connection.addPlayerInfo(player.getUUID(), new PlayerInfo());
        level.addEntity(player);
        currentServer = server;
        singleplayerWorld = levelId;
        setScreen(null);
    }

    public void disconnectFromWorld(Component reason) {
        level = null;
        player = null;
        hitResult = null;
        currentServer = null;
        singleplayerWorld = null;
        particleEngine.clearParticles();
        setScreen(new TitleScreen());
    }

    public void pauseGame(boolean pauseOnly) {
        if (screen == null && level != null) setScreen(new PauseScreen(!pauseOnly));
    }

    public void tick() {
        runTasks();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (screen != null) screen.tick();
        if (level != null) {
            if (screen == null) handleKeybinds();
            level.tick();
            particleEngine.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyAttack.consumeClick()) {
            pick();
            if (hitResult instanceof EntityHitResult e) gameMode.attack(player, e.getEntity());
        }
        while (options.keyUse.consumeClick()) {
            // nothing to use in the stand-in world
        }
    }

    /** What the crosshair points at: the nearest entity within 3 blocks, else a block within 4.5. */
    public void pick() {
        if (player == null) {
            hitResult = null;
            return;
        }
        Vec3 eye = player.getEyePosition(), look = player.getViewVector();
        // Samples the look ray every 0.05 blocks and counts any non-air block as a hit, whereas
        // the real client traces exact block and entity shapes, so a thin entity or corner falling
        // between samples is missed here.
        for (double d = 0; d <= 4.5; d += 0.05) {
            Vec3 p = eye.add(look.scale(d));
            if (d <= 3) for (Entity e : level.entitiesForRendering()) {
                if (e == player) continue;
                double half = e.getBbWidth() / 2;
                if (Math.abs(p.x() - e.getX()) <= half && Math.abs(p.z() - e.getZ()) <= half
                        && p.y() >= e.getY() && p.y() <= e.getY() + e.getBbHeight()) {
                    hitResult = new EntityHitResult(e, p);
                    return;
                }
            }
            BlockPos pos = BlockPos.containing(p.x(), p.y(), p.z());
            if (!level.getBlockState(pos).getBlock().id().equals("air")) {
                hitResult = new BlockHitResult(p, pos, false);
                return;
            }
        }
        hitResult = new BlockHitResult(eye.add(look.scale(4.5)), BlockPos.containing(eye.x(), eye.y(), eye.z()), true);
    }

    /** One frame: the world passes, then the screen or the HUD, drawn into a fresh image. */
    public void renderFrame(int mouseX, int mouseY) {
        long now = System.nanoTime();
        frameTimes.add(now);
        frameTimes.removeIf(t -> t < now - 1_000_000_000L);
        fps = frameTimes.size();
        runTasks();
        // The limit is read, but frames are never throttled by it, unlike the real client.
        framerateLimitTracker.getFramerateLimit();
        if (level != null) {
            pick();
            // A fixed partial tick of 1 is passed, whereas the real client passes the fraction of
            // the current tick that has elapsed.
            gameRenderer.renderLevel(1f);
        }
        BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
        List<String> text = new ArrayList<>();
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(image, (int) window.getGuiScale(), textureManager, text);
        if (level != null) {
            g.fillGradient(0, 0, g.guiWidth(), g.guiHeight(), 0xFF78A7FF, 0xFF5A8F3A);
            DeltaTracker delta = new DeltaTracker(1f);
            for (HudElement layer : HudElementRegistry.layers().values()) layer.extractRenderState(g, delta);
        }
        if (screen != null) {
            g.nextStratum();
            screen.extractRenderStateWithTooltipAndSubtitles(g, mouseX, mouseY, 1f);
        }
        if (overlay != null) overlay.extractRenderState(g, mouseX, mouseY, 1f);
        g.dispose();
        lastFrame = image;
        lastText = text;
    }
}
