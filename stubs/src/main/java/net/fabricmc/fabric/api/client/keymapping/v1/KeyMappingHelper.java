/* Stand-in for Fabric API's KeyMappingHelper: modded key mappings join the options' list when it is built. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return KeyMappingRegistryImpl.register(mapping);
    }
}
