/* Stand-in for Minecraft's SoundManager: there is no audio here, so playing a sound does nothing. */
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {}
}
