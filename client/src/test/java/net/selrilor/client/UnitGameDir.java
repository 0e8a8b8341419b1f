/*
 * Test helper for tests that call the mod's classes directly, outside the game: one game folder
 * for the whole run, so SelrilorConfig (which fixes its file when first used) and the sky presets
 * read and write in the same place whichever test runs first.
 */
package net.selrilor.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class UnitGameDir {
    private static Path dir;

    private UnitGameDir() {}

    /** Points the loader at the shared folder (a game start moves it) and returns it. */
    public static synchronized Path use() {
        try {
            if (dir == null) dir = Files.createTempDirectory("selrilor-unit");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FabricLoaderImpl.INSTANCE.setGameDir(dir);
        return dir;
    }
}
