/*
 * Bakes four 128×128 white alpha masks once, on the first ensure call, and registers them as
 * dynamic textures under the selrilor namespace. Each mask's alpha depends only on a pixel's
 * distance from the texture centre, which lets Glass nine-slice its quadrants into rounded
 * corners.
 */
package net.selrilor.client.ui;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * The pre-baked radial alpha masks every glass primitive is nine-sliced from.
 */
public final class GlassTextures {

	/**
	 * Mask resolution
	 */
	public static final int SIZE = 128;
	public static final int HALF = SIZE / 2;

	private GlassTextures() {

	}

	public static final Identifier FILL = id("fill");
	public static final Identifier RING = id("ring");
	public static final Identifier SHADOW = id("shadow");
	public static final Identifier BLOB = id("blob");

	private static boolean ready;

	private static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath("selrilor", "glass/" + name);
	}

	/**
	 * Bakes the masks on first use
	 */
	public static void ensure() {
		if (ready) return;
		// Set before baking, so a failing bake is never retried.
		ready = true;
		// circle mask: 1 inside, 0 outside, one-pixel antialiased edge between
		float r = HALF;
		bake(FILL, d -> clamp(r - d + 0.5f));
		// The disc minus a disc 2.2 pixels smaller, leaving a band about two pixels wide at the
		// rim.
		bake(RING, d -> clamp(r - d + 0.5f) - clamp(r - 2.2f - d + 0.5f));
		bake(SHADOW, d -> {
			// smoothstep falloff from the edge inward
			float t = clamp((r - d) / 44f);
			return t * t * (3 - 2 * t);
		});
		bake(BLOB, d -> {
			float t = clamp(1f - d / r);
			return t * t;
		});
	}

	private static void bake(Identifier id, Alpha alpha) {
		NativeImage img = new NativeImage(SIZE, SIZE, false);
		for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) {
			// Samples at pixel centres, so corner pixel (0,0) sits about 89.8 from the middle and
			// the four central pixels about 0.71.
			float dx = x + 0.5f - HALF, dy = y + 0.5f - HALF;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			int a = Math.round(clamp(alpha.at(d)) * 255f);
			img.setPixel(x, y, (a << 24) | 0xFFFFFF);
		}
		Minecraft.getInstance().getTextureManager().register(
			id, new DynamicTexture(() -> "selrilor " + id, img));
	}

	private static float clamp(float v) {
		return v < 0 ? 0 : v > 1 ? 1 : v;
	}

	/**
	 * Maps a distance from the centre to coverage.
	 */
	private interface Alpha {

		float at(float dist);
	}
}
