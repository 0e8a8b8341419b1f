/* Stand-in for Minecraft's ParticleEngine: live particles by render type, aged each tick. */
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

public class ParticleEngine {
    private final Map<ParticleRenderType, ParticleGroup<?>> particles = new HashMap<>();

    public void add(Particle particle) {
        // The particle counts at once here; the game queues it until its next tick.
        particles.computeIfAbsent(particle.getGroup(), t -> new ParticleGroup<>()).add(particle);
    }

    public void tick() {
        for (ParticleGroup<?> g : particles.values()) g.tickParticles();
    }

    public int countParticles() {
        int n = 0;
        for (ParticleGroup<?> g : particles.values()) n += g.size();
        return n;
    }

    public void clearParticles() { particles.clear(); }
}
