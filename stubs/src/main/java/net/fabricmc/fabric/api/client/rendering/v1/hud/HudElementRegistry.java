/* Stand-in for Fabric API's HudElementRegistry: HUD layers by id, in draw order. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> LAYERS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) {
        if (LAYERS.containsKey(id)) throw new IllegalArgumentException("HUD element " + id + " already registered");
        LAYERS.put(id, element);
    }

    /** The layers in draw order; the game draws them each frame. */
    public static Map<Identifier, HudElement> layers() { return LAYERS; }
}
