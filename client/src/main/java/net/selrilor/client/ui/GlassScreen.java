/*
 * Base for the UI's screens: a hosting vanilla Screen forwards size, frames and input here,
 * subclasses add widgets in build, and this class owns the backdrop, the single optional modal,
 * the open animation and text-input state. Each init clears and rebuilds the widget group, so
 * build must re-add everything. Every frame advances time and open progress, renders content and
 * widgets inside a centred zoom, then draws any modal on top, unscaled. While a modal is set it
 * receives all input and the widgets beneath lose hover.
 */
package net.selrilor.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.selrilor.client.compat.Hosts;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.ui.widget.Group;
import net.selrilor.client.ui.widget.Widget;

/**
 * Every one of our screens is one of these. The contract is tiny:
 * override {@link #build()}, add widgets with {@link #add}, and the framework
 * handles the background, modals, and the zoom-in open animation.
 */
public abstract class GlassScreen {

	protected final Minecraft mc = Minecraft.getInstance();
	public final String title;
	/**
	 * What to return to on Escape.
	 */
	public Screen parent;
	/**
	 * The vanilla screen hosting this one.
	 */
	public Screen host;
	public int width, height;
	public boolean doubleClick;

	protected final Group group = new Group();
	/**
	 * At most one modal at a time; non-null means it owns input and is drawn above everything
	 * else.
	 */
	protected Modal modal;

	/**
	 * Open progress from 0 toward 1, driving both the zoom and the global fade through
	 * Theme.alpha.
	 */
	protected float open;
	protected float time;
	private long last;
	/**
	 * Last state reported to the host, so Hosts.textInput is called only on changes.
	 */
	private boolean textInputActive;

	protected GlassScreen(String title, Screen parent) {
		this.title = title;
		this.parent = parent;
	}

	// ---- configuration -------------------------------------------------------

	/**
	 * Menu backdrop outside a world, world backdrop inside one.
	 */
	public Backdrop backdrop() {
		return mc.level == null ? Backdrop.MENU : Backdrop.WORLD;
	}

	public boolean pausesGame() {
		return true;
	}

	public boolean drawsHud() {
		return false;
	}

	// ---- lifecycle -----------------------------------------------------------

	/**
	 * Re-add widgets here. Called on every {@link #init(int, int)}.
	 */
	protected abstract void build();

	protected <T extends Widget> T add(T w) {
		return group.add(w);
	}

	/**
	 * Opens this screen from wherever you are now.
	 */
	public void show() {
		Nav.setScreen(Hosts.wrap(this));
	}

	/**
	 * Static shorthand for {@link #show()}.
	 */
	public static void open(GlassScreen s) {
		s.show();
	}

	public final void init(int w, int h) {
		width = w;
		height = h;
		// Clearing first keeps each init from stacking a second copy of every widget; an open
		// modal is then re-laid out so it stays centred.
		group.clear();
		build();
		if (modal != null) modal.layout(w, h);
	}

	// ---- modals --------------------------------------------------------------

	public void openModal(Modal m) {
		m.owner = this;
		modal = m;
		// Layout uses the current size, so a modal opened before the first init stays centred on
		// 0×0 until init runs.
		m.layout(width, height);
	}

	public void closeModal() {
		modal = null;
	}

	// ---- rendering -----------------------------------------------------------

	public void renderBackdrop(Gfx g) {
		Backdrop b = backdrop();
		if (b == Backdrop.NONE) return;
		SelrilorConfig cfg = SelrilorConfig.get();
		if (b == Backdrop.MENU) {
			g.panorama();
			if (cfg.menuParticles) Backgrounds.blobs(g, time);
			// dark tint so foreground panels read over the animated panorama
			g.fill(0, 0, g.width(), g.height(), 0x30000000);
		}
		// Flush the panorama first so the blur and gradient below land on top of it.
		g.nextLayer();
		// Blur runs after the flush so it covers the panorama and blobs; the gradient drawn after
		// it is not blurred.
		if (cfg.menuBlur) g.blurBehind();
		if (b == Backdrop.WORLD) {
			g.gradient(0, 0, g.width(), g.height(), 0x50060A14, 0x80060A14);
		} else {
			g.gradient(0, 0, g.width(), g.height(), 0x18000000, 0x60000814);
		}
	}

	public void renderFrame(Gfx g, int mx, int my) {
		long now = System.nanoTime();
		// The first frame assumes a 16 ms step, and stalls are capped at 0.1 s, so e.g. a
		// half-second hitch advances time by only 0.1.
		float dt = last == 0 ? 0.016f : Math.min(0.1f, (now - last) / 1_000_000_000f);
		last = now;
		time += dt;
		open = Anim.approach(open, 1f, dt, 8f);
		// Full alpha arrives before open reaches 1: at open=0.5 the fade is 0.6, and from
		// open≈0.83 it is 1.
		Theme.alpha = Anim.clamp01(open * 1.2f);

		// while a modal is open, widgets behind it have no hover
		int ex = modal != null ? -9999 : mx;
		int ey = modal != null ? -9999 : my;

		// open zoom: 0.965 -> 1.0
		float s = zoomIn() ? 0.965f + 0.035f * Anim.easeOutCubic(open) : 1f;
		g.push();
		g.translate(width / 2f, height / 2f);
		g.scale(s, s);
		g.translate(-width / 2f, -height / 2f);

		drawContent(g, ex, ey, dt);
		// stagger widget entrances by index
		for (int i = 0; i < group.widgets.size(); i++) {
			// Widget i fades in over 0.2 s after a delay of 0.04·min(i,12) seconds, so widgets
			// past index 12 all share the 0.48 s delay.
			group.widgets.get(i).appear = Anim.clamp01((time - 0.04f * Math.min(i, 12)) * 5f);
		}
		group.render(g, ex, ey, dt);
		drawOverlay(g, ex, ey, dt);
		g.pop();

		// Restores the global alpha so the modal and later drawing are not faded with the screen.
		Theme.alpha = 1f;
		if (modal != null) modal.render(g, mx, my, dt);
		syncTextInput();
	}

	/**
	 * Tells the host screen whenever text input starts or stops being needed.
	 */
	private void syncTextInput() {
		// Text input follows whichever group takes input: the modal's when one is open, otherwise
		// the screen's.
		boolean want = (modal != null ? modal.group : group).hasFocusedInput();
		if (want != textInputActive) {
			textInputActive = want;
			Hosts.textInput(host, want);
		}
	}

	public final void endTextInput() {
		if (textInputActive) {
			textInputActive = false;
			Hosts.textInput(host, false);
		}
	}

	protected boolean zoomIn() {
		return true;
	}

	/**
	 * Title and any decorations
	 */
	protected void drawContent(Gfx g, int mx, int my, float dt) {
	}

	/**
	 * Drawn after widgets, inside the zoom
	 */
	protected void drawOverlay(Gfx g, int mx, int my, float dt) {
	}

	public void tick() {
	}

	public void removed() {
	}

	// ---- close ---------------------------------------------------------------

	/**
	 * Returns to the parent screen.
	 */
	public void onClose() {
		Nav.setScreen(parent);
	}

	public boolean closeOnEsc() {
		return true;
	}

	// ---- raw input -----------------------------------------------------------

	public boolean mouseClicked(double mx, double my, int btn) {
		if (modal != null) {
			modal.group.mouseClicked(mx, my, btn);
			// Reports the click as handled even when no modal widget takes it.
			return true;            // modal swallows everything beneath it
		}
		return group.mouseClicked(mx, my, btn);
	}

	public boolean mouseReleased(double mx, double my, int btn) {
		if (modal != null) return modal.group.mouseReleased(mx, my, btn);
		return group.mouseReleased(mx, my, btn);
	}

	public boolean mouseDragged(double mx, double my, int btn, double dx, double dy) {
		if (modal != null) return modal.group.mouseDragged(mx, my, btn, dx, dy);
		return group.mouseDragged(mx, my, btn, dx, dy);
	}

	public boolean mouseScrolled(double mx, double my, double h) {
		if (modal != null) {
			modal.group.mouseScrolled(mx, my, h);
			return true;            // modal swallows everything beneath it
		}
		return group.mouseScrolled(mx, my, h);
	}

	public boolean keyPressed(int keyCode, int mods) {
		if (modal != null) {
			// While a modal is open, Escape closes only the modal, never the screen.
			if (keyCode == Keys.ESCAPE) {
				closeModal();
				return true;
			}
			return modal.group.keyPressed(keyCode, mods);
		}
		// Widgets see the key first, so a widget that consumes Escape keeps the screen open.
		if (group.keyPressed(keyCode, mods)) return true;
		if (keyCode == Keys.ESCAPE && closeOnEsc()) {
			onClose();
			return true;
		}
		return false;
	}

	public boolean charTyped(String s) {
		if (modal != null) return modal.group.charTyped(s);
		return group.charTyped(s);
	}

	/**
	 * Large title with an optional subtitle below it.
	 */
	protected void header(Gfx g, String title, String subtitle) {
		Txt.draw(g, title, 24, 20, 2f, Theme.text(), true);
		if (subtitle != null) {
			Txt.draw(g, subtitle, 25, 41, Theme.subText());
		}
	}

	public enum Backdrop {MENU, WORLD, NONE}
}
