/* Stand-in for Minecraft's LevelStorageSource: worlds are folders under <game dir>/saves; an open access holds its world until closed. */
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.world.level.GameType;

public class LevelStorageSource {
    private final Path baseDir;
    /**
     * Locks live only in this object's memory, while Minecraft's locks each world's session.lock
     * file, so other processes see them too.
     */
    private final Set<String> locked = ConcurrentHashMap.newKeySet();

    public LevelStorageSource(Path baseDir) { this.baseDir = baseDir; }

    public Path getBaseDir() { return baseDir; }

    public LevelCandidates findLevelCandidates() throws IOException {
        Files.createDirectories(baseDir);
        try (Stream<Path> s = Files.list(baseDir)) {
            return new LevelCandidates(s.filter(Files::isDirectory).sorted().toList());
        }
    }

    public CompletableFuture<List<LevelSummary>> loadLevelSummaries(LevelCandidates candidates) {
        return CompletableFuture.supplyAsync(() -> {
            List<LevelSummary> out = new ArrayList<>();
            for (Path dir : candidates.dirs()) out.add(summary(dir));
            out.sort(Comparator.comparingLong(LevelSummary::getLastPlayed).reversed());
            return out;
        });
    }

    private static LevelSummary summary(Path dir) {
        String name = dir.getFileName().toString();
        GameType mode = GameType.SURVIVAL;
        boolean hardcore = false;
        long lastPlayed = 0;
        try {
            // Last played is the folder's modified time, and the details are plain level.txt
            // lines, where Minecraft reads both from level.dat.
            lastPlayed = Files.getLastModifiedTime(dir).toMillis();
            for (String line : levelData(dir)) {
                if (line.startsWith("name=")) name = line.substring(5);
                if (line.startsWith("gameMode=")) mode = GameType.byName(line.substring(9));
                if (line.startsWith("hardcore=")) hardcore = Boolean.parseBoolean(line.substring(9));
            }
        } catch (IOException e) {
            // unreadable details: the folder name stands
        }
        Path icon = dir.resolve("icon.png");
        return new LevelSummary(dir.getFileName().toString(), name, lastPlayed, mode, hardcore, Files.exists(icon) ? icon : null);
    }

    /** The lines of a world's level.txt, none when it has none; fails when they can't be read. */
    private static List<String> levelData(Path dir) throws IOException {
        Path level = dir.resolve("level.txt");
        return Files.exists(level) ? Files.readAllLines(level, StandardCharsets.UTF_8) : List.of();
    }

    /** Access to one existing world folder; fails when the folder is gone. */
    public LevelStorageAccess validateAndCreateAccess(String levelId) throws IOException {
        return createAccess(levelId);
    }

    public LevelStorageAccess createAccess(String levelId) throws IOException {
        Path dir = baseDir.resolve(levelId);
        if (!Files.isDirectory(dir)) throw new NoSuchFileException(dir.toString());
        if (!locked.add(levelId)) throw new IOException(levelId + " is in use by another access");
        return new LevelStorageAccess(levelId, dir);
    }

    public record LevelCandidates(List<Path> dirs) {}

    public class LevelStorageAccess implements AutoCloseable {
        private final String levelId;
        private final Path dir;

        LevelStorageAccess(String levelId, Path dir) {
            this.levelId = levelId;
            this.dir = dir;
        }

        public String getLevelId() { return levelId; }

        /** Removes the world folder with everything in it. */
        public void deleteLevel() throws IOException {
            try (Stream<Path> all = Files.walk(dir)) {
                for (Path p : all.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }

        public List<String> readLevelData() throws IOException { return levelData(dir); }

        public void safeClose() { close(); }

        @Override public void close() { locked.remove(levelId); }
    }
}
