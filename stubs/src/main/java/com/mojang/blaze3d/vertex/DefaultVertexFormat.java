/* Stand-in for Blaze3D's DefaultVertexFormat. */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * Each format here carries only a name, while Blaze3D's formats list their vertex elements.
     */
    public static final VertexFormat POSITION = new VertexFormat("position");
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");

    private DefaultVertexFormat() {}
}
