/* Stand-in for Minecraft's SoundInstance. */
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getLocation();
}
