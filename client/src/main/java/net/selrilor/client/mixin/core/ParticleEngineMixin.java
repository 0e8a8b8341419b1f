/*
 * Puts a configurable cap on live particles. After each particle tick it recounts every particle
 * group and stores the total. Between ticks, each added particle raises that count by one, and
 * adds are refused once the count reaches the configured maximum.
 */
package net.selrilor.client.mixin.core;

import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleRenderType;
import net.selrilor.client.config.SelrilorConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public class ParticleEngineMixin {

    /**
     * The engine's own map of particle groups by render type, summed to get the live total.
     */
    @Shadow @Final private Map<ParticleRenderType, ParticleGroup<?>> particles;

    /**
     * Running count: set exactly at each tick end and bumped by each accepted add, so it stays
     * current until the next recount.
     */
    @Unique private int selrilor$total;

    @Inject(method = "tick", at = @At("TAIL"))
    private void selrilor$count(CallbackInfo ci) {
        int total = 0;
        for (ParticleGroup<?> g : particles.values()) total += g.size();
        selrilor$total = total;
    }

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void selrilor$cap(Particle particle, CallbackInfo ci) {
        SelrilorConfig cfg = SelrilorConfig.get();
        if (!cfg.limitParticles) return;
        // Cancelling at HEAD drops the particle before the engine stores it. With maxParticles
        // 1000 and 1000 counted, every further add this tick is refused until the recount frees
        // room.
        if (selrilor$total >= cfg.maxParticles) ci.cancel();
        else selrilor$total++;
    }
}
