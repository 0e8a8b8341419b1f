/*
 * Stand-in for Fabric Loader's game class loader (Knot): child-first for the game's and mods'
 * classes, each passed through the Mixin transformer; parent-first for the JDK, Mixin, ASM, the
 * logging API, the loader's own classes and the test framework.
 */
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends URLClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.",
        "org.spongepowered.", "org.objectweb.", "org.slf4j.", "net.fabricmc.loader.", "net.fabricmc.api.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.",
    };

    static {
        registerAsParallelCapable();
    }

    private final ClassLoader parent;
    private final IMixinTransformer transformer;

    public GameClassLoader(URL[] urls, ClassLoader parent, IMixinTransformer transformer) {
        super("game", urls, null);
        this.parent = parent;
        this.transformer = transformer;
    }

    private static boolean parentFirst(String name) {
        for (String p : PARENT_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentFirst(name)) return parent.loadClass(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = read(name);
                if (bytes == null) return parent.loadClass(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                // Classes are defined without a code source here, so game classes report none,
                // whereas Fabric's Knot defines them with the code source of their jar or folder.
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private byte[] read(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : parent.getResource(name);
    }
}
