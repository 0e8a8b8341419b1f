/*
 * Stand-in for Fabric Loader's launcher: boots Mixin once per JVM with every mod's mixin config,
 * then starts the game in a fresh transforming class loader over the class path, so each start
 * has its own game and mod state. The game's Main then runs in that loader.
 */
package net.fabricmc.loader.impl.launch;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static IMixinTransformer transformer;

    private Launcher() {}

    /** Starts the game from the command line: options from args, typed commands on standard input. */
    public static void launch(String[] args) {
        run(args, System.in, System.out);
    }

    /** Starts one game with its game folder (--gameDir, default ./run), reading commands from in until quit. */
    public static synchronized void run(String[] args, InputStream in, PrintStream out) {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try {
            GameClassLoader loader = new GameClassLoader(classPath(), Launcher.class.getClassLoader(), mixins());
            MixinServiceStandIn.gameLoader = loader;
            FabricLoaderImpl.INSTANCE.setGameLoader(loader);
            Thread.currentThread().setContextClassLoader(loader);
            Method run = loader.loadClass("net.minecraft.client.main.Main").getMethod("run", String[].class, InputStream.class, PrintStream.class);
            run.invoke(null, args, in, out);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException | MalformedURLException e) {
            throw new IllegalStateException("Couldn't start the game", e);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    private static URL[] classPath() throws MalformedURLException {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!entry.isEmpty()) urls.add(new File(entry).toURI().toURL());
        return urls.toArray(new URL[0]);
    }

    /** Boots Mixin, adds the mods' configs, moves to the default phase and makes the transformer. */
    private static IMixinTransformer mixins() throws ReflectiveOperationException {
        if (transformer == null) {
            MixinBootstrap.init();
            for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) Mixins.addConfiguration(config);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
        }
        return transformer;
    }
}
