/* Stand-in for Minecraft's RenderPipelines: the vanilla pipelines and snippets the mod names. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    public static final RenderPipeline.Snippet MATRICES_FOG_SNIPPET = new RenderPipeline.Snippet("matrices_fog");
    public static final RenderPipeline.Snippet GLOBALS_SNIPPET = new RenderPipeline.Snippet("globals");
    /**
     * Only location and vertex format are set in this stub; the game's pipelines also name
     * shaders, uniforms and blending.
     */
    public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
            .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS).build();
    public static final RenderPipeline SKY = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/sky"))
            .withVertexFormat(DefaultVertexFormat.POSITION, VertexFormat.Mode.TRIANGLE_FAN).build();

    public static final RenderPipeline CELESTIAL = RenderPipeline.builder()
            .withLocation(Identifier.withDefaultNamespace("pipeline/celestial"))
            .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS).build();

    private RenderPipelines() {}
}
