/*
 * Stand-in for Fabric Loader's loader: reads every fabric.mod.json on the class path (id, version,
 * name, entrypoints, mixins), lists those mods plus minecraft, and makes entrypoint instances in
 * the game's class loader. The config folder is <game dir>/config.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of("run");
    private ClassLoader gameLoader = FabricLoaderImpl.class.getClassLoader();
    private Map<String, Mod> mods;

    private FabricLoaderImpl() {}

    public record Mod(String id, String name, String version, Path root, Map<String, List<String>> entrypoints,
                      List<String> mixins) implements ModContainer, ModMetadata, Version {
        @Override public ModMetadata getMetadata() { return this; }
        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public Version getVersion() { return this; }
        @Override public String getFriendlyString() { return version; }

        @Override
        public Optional<Path> findPath(String file) {
            if (root == null) return Optional.empty();
            Path p = root.resolve(file);
            return Files.exists(p) ? Optional.of(p) : Optional.empty();
        }
    }

    public void setGameDir(Path dir) { gameDir = dir.toAbsolutePath(); }
    public void setGameLoader(ClassLoader loader) { gameLoader = loader; }

    public synchronized Map<String, Mod> mods() {
        if (mods == null) {
            mods = new LinkedHashMap<>();
            // Minecraft is listed here with no root, so its findPath always gives empty, while
            // Fabric Loader's built-in minecraft mod has the game jar as its root.
            mods.put("minecraft", new Mod("minecraft", "Minecraft", "26.1", null, Map.of(), List.of()));
            try {
                for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) read(url);
            } catch (Exception e) {
                throw new IllegalStateException("Couldn't read the mods' fabric.mod.json", e);
            }
        }
        return mods;
    }

    private void read(URL url) throws Exception {
        JsonObject o;
        try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            o = JsonParser.parseReader(r).getAsJsonObject();
        }
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (o.has("entrypoints")) {
            JsonObject e = o.getAsJsonObject("entrypoints");
            for (String key : e.keySet()) {
                List<String> names = new ArrayList<>();
                // The object form keeps only value and ignores adapter, which Fabric Loader uses
                // to choose the language adapter for the entrypoint.
                for (JsonElement n : e.getAsJsonArray(key)) names.add(n.isJsonObject() ? n.getAsJsonObject().get("value").getAsString() : n.getAsString());
                entrypoints.put(key, names);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (o.has("mixins")) for (JsonElement m : o.getAsJsonArray("mixins"))
            mixins.add(m.isJsonObject() ? m.getAsJsonObject().get("config").getAsString() : m.getAsString());
        String id = o.get("id").getAsString();
        // A second fabric.mod.json with the same id silently replaces the first here, where Fabric
        // Loader refuses duplicate mod ids.
        mods.put(id, new Mod(id, o.has("name") ? o.get("name").getAsString() : id, o.get("version").getAsString(),
                root(url), entrypoints, mixins));
    }

    /** The folder or jar holding fabric.mod.json, as a Path. */
    private static Path root(URL url) throws Exception {
        URI uri = url.toURI();
        if ("jar".equals(uri.getScheme())) {
            String s = uri.toString();
            URI jar = URI.create(s.substring(0, s.indexOf("!/")));
            try {
                return FileSystems.getFileSystem(jar).getPath("/");
            } catch (FileSystemNotFoundException e) {
                return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
            }
        }
        return Path.of(uri).getParent();
    }

    public List<String> mixinConfigs() {
        List<String> all = new ArrayList<>();
        for (Mod m : mods().values()) all.addAll(m.mixins());
        return all;
    }

    @Override public Path getGameDir() { return gameDir; }
    @Override public Path getConfigDir() { return gameDir.resolve("config"); }
    @Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods().get(id)); }
    @Override public Collection<ModContainer> getAllMods() { return new ArrayList<>(mods().values()); }
    @Override public boolean isModLoaded(String id) { return mods().containsKey(id); }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod m : mods().values()) for (String name : m.entrypoints().getOrDefault(key, List.of())) {
            try {
                // Each call makes new instances through the no-argument constructor, while Fabric
                // Loader creates each entrypoint once and also accepts class::member references,
                // which fail to load here.
                out.add(type.cast(Class.forName(name, true, gameLoader).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't create entrypoint " + name + " of " + m.id(), e);
            }
        }
        return out;
    }
}
