/* Stand-in for Minecraft's ParticleRenderType: the group a particle is drawn with. */
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType SINGLE_QUADS = new ParticleRenderType("single_quads");
}
