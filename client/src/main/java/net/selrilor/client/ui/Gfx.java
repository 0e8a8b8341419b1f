/*
 * Abstracts the drawing calls the glass UI needs, namely fills, gradients, text, items, textures,
 * transforms, clipping and layer control, so primitives and screens draw through one surface.
 * Callers bracket translate and scale between push and pop, and backdrop code relies on nextLayer
 * ordering before blurBehind.
 */
package net.selrilor.client.ui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Drawing surface used by the glass UI.
 */
public interface Gfx {

	int width();

	int height();

	int guiScale();

	void fill(int x1, int y1, int x2, int y2, int argb);

	void gradient(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb);

	void text(String s, int x, int y, int argb, boolean shadow);

	void text(Component c, int x, int y, int argb, boolean shadow);

	void text(FormattedCharSequence seq, int x, int y, int argb, boolean shadow);

	/**
	 * Saves the current transform; in the callers shown, every push is matched by a pop after
	 * their translate and scale calls.
	 */
	void push();

	void pop();

	void translate(float x, float y);

	void scale(float sx, float sy);

	void scissor(int x1, int y1, int x2, int y2);

	void noScissor();

	void item(ItemStack stack, int x, int y);

	void itemOverlay(ItemStack stack, int x, int y);

	void texture(Identifier tex, int x, int y, int w, int h);

	/**
	 * Blits a sub-region of a texture
	 */
	void blit(Identifier tex, int x, int y, int w, int h, float u, float v,
			  int regionW, int regionH, int texW, int texH, int argb);

	/**
	 * Flushes everything drawn so far, so that geometry drawn afterwards
	 * lands on top of it.
	 */
	void nextLayer();

	/**
	 * Blurs whatever has been drawn so far.
	 */
	void blurBehind();

	/**
	 * Draws the menu panorama.
	 */
	void panorama();
}
