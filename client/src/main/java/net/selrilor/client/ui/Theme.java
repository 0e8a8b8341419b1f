/*
 * Central colour helpers: accent and glass opacity are read from SelrilorConfig on every call, and
 * argb packs an RGB value with an alpha scaled by the shared alpha field, which GlassScreen lowers
 * during its fade-in.
 */
package net.selrilor.client.ui;

import net.selrilor.client.config.SelrilorConfig;

/**
 * UI colours, accent and colour helpers.
 */
public final class Theme {

	private Theme() {
	}

	/**
	 * Selectable accent colours, paired with {@link #ACCENT_NAMES}
	 */
	public static final int[] ACCENTS = {
		0x7FB8FF, 0xB18CFF, 0xFF8FC8, 0x6FE3C1,
		0xFFC56F, 0xFF7A7A, 0xFFFFFF,
	};
	public static final String[] ACCENT_NAMES = {
		"Sky", "Lavender", "Rose", "Mint", "Amber", "Coral", "Frost",
	};

	// global alpha multiplier, used for the screen fade-in
	public static float alpha = 1f;

	/**
	 * The active accent color as 0xRRGGBB.
	 */
	public static int accent() {
		return SelrilorConfig.get().accentColor & 0xFFFFFF;
	}

	/**
	 * Combines an RGB colour with alpha {@code a}, scaled by {@link #alpha}.
	 */
	public static int argb(int rgb, float a) {
		// Alpha is clamped after scaling, e.g. argb(c, 0.5f) while alpha is 0.6 gives
		// round(0.3·255) = 77 in the top byte.
		int ai = Math.round(Anim.clamp01(a * alpha) * 255f);
		return (ai << 24) | (rgb & 0xFFFFFF);
	}

	public static int white(float a) {
		return argb(0xFFFFFF, a);
	}

	public static int black(float a) {
		return argb(0x000000, a);
	}

	public static int text() {
		return white(1f);
	}

	public static int subText() {
		return argb(0xDCE6F5, 0.72f);
	}

	/**
	 * Linear blend of two ARGB colors; t outside [0,1] extrapolates.
	 */
	public static int mix(int a, int b, float t) {
		int aa = a >>> 24, ar = a >> 16 & 255, ag = a >> 8 & 255, ab = a & 255;
		int ba = b >>> 24, br = b >> 16 & 255, bg = b >> 8 & 255, bb = b & 255;
		// Each channel interpolates on its own, e.g. alphas 0x40 and 0xC0 at t=0.25 give
		// round(64+128·0.25) = 96.
		int oa = Math.round(aa + (ba - aa) * t);
		int or = Math.round(ar + (br - ar) * t);
		int og = Math.round(ag + (bg - ag) * t);
		int ob = Math.round(ab + (bb - ab) * t);
		return oa << 24 | or << 16 | og << 8 | ob;
	}

	/**
	 * User glass opacity, used as a fill multiplier.
	 */
	public static float glass() {
		return SelrilorConfig.get().glassOpacity;
	}
}
