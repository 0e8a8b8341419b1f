/*
 * Static helpers that query Fabric Loader at call time for the friendly version of a given mod id,
 * or "?" when that mod is not loaded, plus the total number of loaded mods.
 */
package net.selrilor.client.screen;

import net.fabricmc.loader.api.FabricLoader;

/** Reads version and mod information from Fabric Loader at runtime. */
final class Versions {

    private Versions() {}

    static String minecraft() { return of("minecraft"); }

    static String mod() { return of("selrilor"); }

    static int modCount() { return FabricLoader.getInstance().getAllMods().size(); }

    private static String of(String id) {
        return FabricLoader.getInstance().getModContainer(id)
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse("?");
    }
}
