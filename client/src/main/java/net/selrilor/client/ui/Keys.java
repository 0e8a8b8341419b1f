/*
 * Names the GLFW key codes, modifier bit and mouse button indices the UI compares against in its
 * input handlers.
 */
package net.selrilor.client.ui;

import org.lwjgl.glfw.GLFW;

/**
 * GLFW key/button codes used by the UI.
 */
public final class Keys {

	/**
	 * 0 and 1 are GLFW's left and right mouse button indices, compared against button arguments,
	 * not key codes.
	 */
	public static final int LMB = 0;
	public static final int RMB = 1;
	public static final int ESCAPE = GLFW.GLFW_KEY_ESCAPE;
	public static final int BACKSPACE = GLFW.GLFW_KEY_BACKSPACE;
	public static final int DELETE = GLFW.GLFW_KEY_DELETE;
	public static final int LEFT = GLFW.GLFW_KEY_LEFT;
	public static final int RIGHT = GLFW.GLFW_KEY_RIGHT;
	public static final int HOME = GLFW.GLFW_KEY_HOME;
	public static final int END = GLFW.GLFW_KEY_END;
	public static final int ENTER = GLFW.GLFW_KEY_ENTER;
	public static final int NUMPAD_ENTER = GLFW.GLFW_KEY_KP_ENTER;
	public static final int V = GLFW.GLFW_KEY_V;
	public static final int A = GLFW.GLFW_KEY_A;

	public static final int MOD_CONTROL = GLFW.GLFW_MOD_CONTROL;

	private Keys() {
	}
}
