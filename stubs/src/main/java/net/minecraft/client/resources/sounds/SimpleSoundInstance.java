/* Stand-in for Minecraft's SimpleSoundInstance. */
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(Identifier getLocation, float pitch) implements SoundInstance {
    /**
     * Only the location and pitch are kept; Minecraft's UI sound also sets a volume of 0.25.
     */
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.value().location(), pitch);
    }
}
