/* Stand-in for Minecraft's Particle: lives a number of ticks. */
package net.minecraft.client.particle;

public class Particle {
    private final int lifetime;
    private int age;

    public Particle(int lifetime) { this.lifetime = lifetime; }

    public ParticleRenderType getGroup() { return ParticleRenderType.SINGLE_QUADS; }

    /** One tick older; false once its life is over. */
    public boolean tick() { return ++age < lifetime; }
}
