/* Stand-in for Fabric Loader's ModContainer: a loaded mod and its files. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();

    /** A file in the mod's resources, by path relative to its root. */
    Optional<Path> findPath(String file);
}
