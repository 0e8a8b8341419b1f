/* Stand-in for Minecraft's MobEffectInstance: an effect with ticks left (-1: infinite) and amplifier. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }

    /** One tick passes; true once the effect has run out. */
    public boolean tickDown() {
        if (isInfiniteDuration()) return false;
        return --duration <= 0;
    }
}
