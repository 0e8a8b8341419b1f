/* Stand-in for Blaze3D's RenderPipeline: a named shader pair with its vertex format. */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public class RenderPipeline {
    private final Identifier location, vertexShader, fragmentShader;
    private final VertexFormat vertexFormat;
    private final VertexFormat.Mode mode;

    private RenderPipeline(Builder b) {
        location = b.location;
        vertexShader = b.vertexShader;
        fragmentShader = b.fragmentShader;
        vertexFormat = b.vertexFormat;
        mode = b.mode;
    }

    /**
     * The snippets are ignored in this stub, so a built pipeline gets nothing from them, unlike
     * Blaze3D, whose builder starts from the snippets' settings.
     */
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    public Identifier getLocation() { return location; }
    public Identifier getVertexShader() { return vertexShader; }
    public Identifier getFragmentShader() { return fragmentShader; }
    public VertexFormat getVertexFormat() { return vertexFormat; }
    public VertexFormat.Mode getVertexFormatMode() { return mode; }

    @Override public String toString() { return String.valueOf(location); }

    /** Shared uniform blocks a pipeline includes. */
    public record Snippet(String name) {}

    public static class Builder {
        private Identifier location, vertexShader, fragmentShader;
        private VertexFormat vertexFormat;
        private VertexFormat.Mode mode;

        public Builder withLocation(Identifier id) { location = id; return this; }
        public Builder withVertexShader(Identifier id) { vertexShader = id; return this; }
        public Builder withFragmentShader(Identifier id) { fragmentShader = id; return this; }
        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) { vertexFormat = format; this.mode = mode; return this; }
        public RenderPipeline build() { return new RenderPipeline(this); }
    }
}
