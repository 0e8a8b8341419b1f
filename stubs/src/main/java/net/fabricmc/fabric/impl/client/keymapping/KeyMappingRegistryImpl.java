/* Stand-in for Fabric API's key mapping registry: keeps modded mappings and appends them to the vanilla ones. */
package net.fabricmc.fabric.impl.client.keymapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistryImpl {
    private static final List<KeyMapping> MODDED = new ArrayList<>();

    private KeyMappingRegistryImpl() {}

    public static KeyMapping register(KeyMapping mapping) {
        for (KeyMapping m : MODDED)
            if (m == mapping || m.getName().equals(mapping.getName())) throw new RuntimeException("Attempted to register two key mappings with equal ID: " + mapping.getName());
        MODDED.add(mapping);
        return mapping;
    }

    /**
     * Fabric's version first removes modded mappings already in the array; this stub appends them
     * every time, so passing its own output in again duplicates them.
     */
    public static KeyMapping[] process(KeyMapping[] vanilla) {
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(vanilla));
        all.addAll(MODDED);
        return all.toArray(new KeyMapping[0]);
    }
}
