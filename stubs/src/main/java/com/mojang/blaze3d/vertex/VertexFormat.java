/* Stand-in for Blaze3D's VertexFormat: the vertex layout's name and primitive modes. */
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { TRIANGLES, TRIANGLE_FAN, QUADS }
}
