/*
 * Easing helpers shared by the widgets and screens: a frame-rate-independent exponential approach
 * (the same form as Zoom's easing), a clamp to 0..1, and two easing curves over 0..1.
 */
package net.selrilor.client.ui;

/**
 * Animation maths.
 */
public final class Anim {

	private Anim() {
	}

	/**
	 * Moves current toward target by the share 1 - e^(-rate·dt), so the motion looks the same at
	 * any frame rate.
	 */
	public static float approach(float current, float target, float dt, float rate) {
		return current + (target - current) * (1f - (float) Math.exp(-rate * dt));
	}

	public static float clamp01(float v) {
		return v < 0f ? 0f : v > 1f ? 1f : v;
	}

	/**
	 * Fast start, gentle stop; input clamped to 0..1.
	 */
	public static float easeOutCubic(float t) {
		float u = 1f - clamp01(t);
		return 1f - u * u * u;
	}

	/**
	 * Overshoots slightly past 1 before settling; input clamped to 0..1.
	 */
	public static float easeOutBack(float t) {
		float c1 = 1.70158f, c3 = c1 + 1f;
		float u = clamp01(t) - 1f;
		return 1f + c3 * u * u * u + c1 * u * u;
	}
}
