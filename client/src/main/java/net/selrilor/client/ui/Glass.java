/*
 * Builds every glass primitive (rounded fills, outlines, pills, shadows, frosted panels and radial
 * blobs) by stretching regions of the 128×128 masks from GlassTextures and tinting them with Theme
 * colours. The private nine-slice routine does the real work. The round, ring, pill and shadow
 * methods only pick a mask and the top, middle and bottom colours. The panel method stacks shadow,
 * body, sheen and hairline in that order.
 */
package net.selrilor.client.ui;

import net.minecraft.resources.Identifier;

/**
 * The glass drawing code
 */
public final class Glass {

	private Glass() {
	}

	/**
	 * Colour of a surface as a function of the vertical position t in [0,1]
	 */
	@FunctionalInterface
	public interface Shade {

		int at(float t);

		static Shade flat(int argb) {
			return t -> argb;
		}

		static Shade linear(int top, int bottom) {
			return t -> Theme.mix(top, bottom, Anim.clamp01(t));
		}

		static Shade tri(int top, int mid, int bottom) {
			return t -> {
				t = Anim.clamp01(t);
				return t < 0.5f ? Theme.mix(top, mid, t * 2f) : Theme.mix(mid, bottom, (t - 0.5f) * 2f);
			};
		}
	}

	/**
	 * Scale of the baked masks, held at 1:1.
	 */
	public static float hiRes(Gfx g) {
		return 1;
	}

	/**
	 * Thickness of a {@linkplain #ring(Gfx, float, float, float, float, float, int, Shade) drawn border}, in pixels.
	 */
	public static int ringWidth(Gfx g) {
		return 1;
	}

	/**
	 * Nine-slices a baked mask into a rounded rect: corners and top/bottom edges
	 * come from the mask tinted with {@code top}/{@code bottom}; the middle band is
	 * either a gradient fill or, for outlines, the mask's side edges tinted with {@code mid}.
	 */
	private static void nine(Gfx g, Identifier tex, float x, float y, float w, float h,
							 float r, int top, int mid, int bottom, boolean filled) {
		// Skips sizes below one pixel and the case where all three colours are fully transparent;
		// OR-ing them leaves a zero alpha byte only when each has zero alpha.
		if (w < 1 || h < 1 || (top | mid | bottom) >>> 24 == 0) return;
		GlassTextures.ensure();
		int W = Math.round(w), H = Math.round(h);
		int size = GlassTextures.SIZE, half = GlassTextures.HALF;
		// Corner size is the radius capped at half the shorter side and floored at 1, e.g. a 40×20
		// rect with r=14 gets R=10, so opposite corners never overlap.
		int R = Math.max(1, Math.min(Math.round(r), Math.min(W, H) / 2));
		int inner = W - 2 * R, midH = H - 2 * R;
		g.push();
		g.translate(x, y);
		// Each corner takes one 64×64 quadrant of the 128 texture stretched to R×R; edge strips
		// sample the single texel column or row at 63, so stretching gives a constant profile.
		g.blit(tex, 0, 0, R, R, 0, 0, half, half, size, size, top);
		if (inner > 0) g.blit(tex, R, 0, inner, R, half - 1, 0, 1, half, size, size, top);
		g.blit(tex, W - R, 0, R, R, half, 0, half, half, size, size, top);
		if (midH > 0) {
			if (filled) g.gradient(0, R, W, H - R, top, bottom);
			else {
				g.blit(tex, 0, R, R, midH, 0, half - 1, half, 1, size, size, mid);
				g.blit(tex, W - R, R, R, midH, half, half - 1, half, 1, size, size, mid);
			}
		}
		g.blit(tex, 0, H - R, R, R, 0, half, half, half, size, size, bottom);
		if (inner > 0) g.blit(tex, R, H - R, inner, R, half - 1, half, 1, half, size, size, bottom);
		g.blit(tex, W - R, H - R, R, R, half, half, half, half, size, size, bottom);
		g.pop();
	}

	/**
	 * Fills a rounded rect with a vertical gradient
	 */
	public static void round(Gfx g, float x, float y, float w, float h, float r, Shade shade, float p) {
		// Only the two end values of the shade are used; the body between them is always a linear
		// gradient.
		nine(g, GlassTextures.FILL, x, y, w, h, r, shade.at(0), 0, shade.at(1), true);
	}

	public static void round(Gfx g, float x, float y, float w, float h, float r, int top, int bottom) {
		nine(g, GlassTextures.FILL, x, y, w, h, r, top, 0, bottom, true);
	}

	/**
	 * Outlines a rounded rect
	 */
	public static void ring(Gfx g, float x, float y, float w, float h, float r, int t, Shade shade) {
		// The top corners and edge take at(0), the side edges at(0.5), and the bottom corners and
		// edge at(1).
		nine(g, GlassTextures.RING, x, y, w, h, r,
			shade.at(0), shade.at(0.5f), shade.at(1), false);
	}

	/**
	 * Fills a fully-rounded pill with a solid color.
	 */
	public static void pill(Gfx g, float x, float y, float w, float h, int argb) {
		float r = h / 2f;
		nine(g, GlassTextures.FILL, x, y, w, h, r, argb, 0, argb, true);
	}

	/**
	 * Scales a color’s alpha.
	 */
	public static int alphaScale(int argb, float k) {
		int a = Math.round((argb >>> 24) * Anim.clamp01(k));
		return a << 24 | (argb & 0xFFFFFF);
	}

	/**
	 * Soft drop shadow around a rounded rect.
	 */
	public static void shadow(Gfx g, float x, float y, float w, float h, float r, float strength) {
		// thin, tight shadow, slightly offset downwards
		float s = 7f;
		int c = Theme.black(0.30f * strength);
		// The rect grows by s on every side and shifts 3 pixels down, with the radius grown by s
		// so corners stay concentric; e.g. a 100×40 panel at r=14 gets a 114×54 shadow of radius
		// 21.
		nine(g, GlassTextures.SHADOW, x - s, y - s + 3, w + 2 * s, h + 2 * s, r + s, c, 0, c, true);
	}

	/**
	 * The workhorse: a frosted glass card
	 *
	 * @param tint    accent color mixed into the fill
	 * @param tintAmt how much of the tint to apply
	 */
	public static void panel(Gfx g, float x, float y, float w, float h, float r,
							 float hover, int tint, float tintAmt, boolean shadow) {
		// An opacity setting of 0.55 leaves fills at their base alpha; higher settings raise them,
		// and Theme.argb clamps the result at 1.
		float op = Theme.glass() / 0.55f;            // user glass opacity tunes fills
		if (shadow) shadow(g, x, y, w, h, r, 1f);
		// body fill: brighter at the top, fainter toward the bottom
		int top = Theme.white((0.20f + 0.08f * hover) * op);
		int bot = Theme.white((0.07f + 0.05f * hover) * op);
		if (tintAmt > 0) {
			int tTop = Theme.argb(tint, (0.34f + 0.12f * hover) * op);
			int tBot = Theme.argb(tint, (0.20f + 0.10f * hover) * op);
			top = Theme.mix(top, tTop, tintAmt);
			bot = Theme.mix(bot, tBot, tintAmt);
		}
		round(g, x, y, w, h, r, top, bot);
		// bright sheen across the upper half
		float sheenH = Math.max(2f, h * 0.46f);
		round(g, x + 1.5f, y + 1.2f, w - 3f, sheenH, Math.max(1f, r - 1.5f),
			Theme.white(0.15f + 0.06f * hover), Theme.white(0f));
		// hairline, brightest along the top edge and faintest at the sides
		ring(g, x, y, w, h, r, 1,
			Shade.tri(Theme.white(0.62f + 0.25f * hover),
				Theme.white(0.12f + 0.06f * hover),
				Theme.white(0.30f + 0.15f * hover)));
	}

	/**
	 * Panel with default hover treatment.
	 */
	public static void panel(Gfx g, float x, float y, float w, float h, float r) {
		panel(g, x, y, w, h, r, 0f, 0, 0f, true);
	}

	/**
	 * A soft radial color blob — used for ambient background particles.
	 */
	public static void blob(Gfx g, float cx, float cy, float radius, int rgb, float alpha, float coarse) {
		GlassTextures.ensure();
		// The BLOB mask is centred in its texture, so a d×d quad placed at (cx-radius, cy-radius)
		// centres it on (cx, cy); alpha is scaled by 0.8 before Theme.argb applies the global
		// fade.
		int d = Math.round(radius * 2);
		g.push();
		g.translate(cx - radius, cy - radius);
		g.blit(GlassTextures.BLOB, 0, 0, d, d, 0, 0, GlassTextures.SIZE, GlassTextures.SIZE,
			GlassTextures.SIZE, GlassTextures.SIZE, Theme.argb(rgb, alpha * 0.8f));
		g.pop();
	}
}
