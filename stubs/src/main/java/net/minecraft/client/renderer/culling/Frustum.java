/* Stand-in for Minecraft's Frustum: the view volume; the stand-in sees all around. */
package net.minecraft.client.renderer.culling;

public class Frustum {}
