/*
 * Draws three soft colour blobs whose centres wander on sine and cosine paths as time advances,
 * giving the menu backdrop slow ambient motion between the panorama and its dark tint.
 */
package net.selrilor.client.ui;

/**
 * Animated decorations drawn behind the menus.
 */
public final class Backgrounds {

	private Backgrounds() {
	}

	/**
	 * Adds soft drifting color blobs behind the menus
	 */
	public static void blobs(Gfx g, float time) {
		int w = g.width(), h = g.height();
		int accent = Theme.accent();
		// Slows the drift; each blob mixes different frequencies so the three never move in step.
		float t = time * 0.12f;
		float base = Math.max(w, h) * 0.28f;
		Glass.blob(g, w * (0.22f + 0.10f * (float) Math.sin(t * 1.3)),
			h * (0.30f + 0.12f * (float) Math.cos(t * 0.9)), base, accent, 0.9f, 0.25f);
		Glass.blob(g, w * (0.78f + 0.08f * (float) Math.cos(t * 1.1)),
			h * (0.68f + 0.10f * (float) Math.sin(t * 1.4)), base * 0.9f, 0xB18CFF, 0.7f, 0.25f);
		Glass.blob(g, w * (0.55f + 0.14f * (float) Math.sin(t * 0.7 + 2)),
			h * (0.18f + 0.06f * (float) Math.cos(t * 1.7)), base * 0.6f, 0x6FE3C1, 0.5f, 0.25f);
	}
}
