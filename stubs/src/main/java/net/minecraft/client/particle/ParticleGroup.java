/* Stand-in for Minecraft's ParticleGroup: the live particles of one render type. */
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleGroup<P extends Particle> {
    private final List<P> particles = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void add(Particle p) { particles.add((P) p); }

    public void tickParticles() { particles.removeIf(p -> !p.tick()); }

    public int size() { return particles.size(); }
}
