/*
 * A dialog built by chaining field and button calls, which only record specs. Layout runs when
 * GlassScreen opens the modal and on every init. It turns the specs into widgets centred on the
 * screen. Render draws the dimmer, panel, title, wrapped message and widgets with a pop-in scale.
 * Fields are read back through value by declaration order.
 */
package net.selrilor.client.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.FormattedText;
import net.selrilor.client.ui.widget.GlassButton;
import net.selrilor.client.ui.widget.Group;
import net.selrilor.client.ui.widget.TextField;
import net.selrilor.client.ui.widget.Widget;

/**
 * An in-screen dialog drawn over its owning screen.
 */
public class Modal {

	private final List<TextField> fields = new ArrayList<>();
	private final List<String[]> fieldSpecs = new ArrayList<>(); // [placeholder, initial]
	private final List<Object[]> buttons = new ArrayList<>();    // [label, style, action]
	public final String title, message;
	public final Group group = new Group();
	public float x, y, w = 260, h;
	float anim;
	GlassScreen owner;

	public Modal(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public Modal field(String placeholder, String initial) {
		fieldSpecs.add(new String[]{placeholder, initial});
		return this;
	}

	public Modal button(String label, GlassButton.Style style, Consumer<Modal> action) {
		buttons.add(new Object[]{label, style, action});
		return this;
	}

	public String value(int i) {
		return fields.get(i).text;
	}

	public void close() {
		if (owner != null) owner.closeModal();
	}

	void layout(int sw, int sh) {
		// Fields are recreated from their specs on every layout; text typed earlier is kept in
		// the spec first, so it survives.
		for (int i = 0; i < fields.size(); i++) fieldSpecs.get(i)[1] = fields.get(i).text;
		group.clear();
		fields.clear();
		List<String> lines = message == null ? List.of() : Txt.font().getSplitter()
			.splitLines(message, (int) w - 32, Txt.UI).stream()
			.map(FormattedText::getString).toList();
		// Height is 44 plus 11 per message line plus 28 per field plus 34 for the button row, e.g.
		// two lines and one field give 44+22+28+34 = 128.
		h = 44 + lines.size() * 11 + fieldSpecs.size() * 28 + 34;
		x = (sw - w) / 2f;
		y = (sh - h) / 2f;
		this.lines = lines;
		float cy = y + 34 + lines.size() * 11;
		for (String[] spec : fieldSpecs) {
			TextField f = group.add(new TextField(spec[0], spec[1]));
			f.bounds(x + 16, cy, w - 32, 22);
			fields.add(f);
			cy += 28;
		}
		if (!fields.isEmpty()) group.focus(fields.get(0));
		// Buttons split the inner width evenly with 6-pixel gaps; three buttons in 228 pixels are
		// (228-12)/3 = 72 wide.
		float bw = (w - 32 - (buttons.size() - 1) * 6) / Math.max(1, buttons.size());
		float bx = x + 16;
		for (Object[] b : buttons) {
			var act = (Consumer<Modal>) b[2];
			GlassButton btn = group.add(new GlassButton((String) b[0], () -> act.accept(this))
				.style((GlassButton.Style) b[1]));
			btn.bounds(bx, y + h - 34, bw, 22);
			bx += bw + 6;
		}
		// enter in fields triggers the first (primary) button
		if (!fields.isEmpty() && !buttons.isEmpty()) {
			var first = (Consumer<Modal>) buttons.get(0)[2];
			for (TextField f : fields) f.onSubmit = () -> first.accept(this);
		}
	}

	private List<String> lines = List.of();

	void render(Gfx g, int mx, int my, float dt) {
		anim = Anim.approach(anim, 1f, dt, 12f);
		float a = Anim.easeOutBack(anim);
		// The dim uses the linear anim value, unscaled, over the whole surface, reaching at most
		// 35% black.
		g.fill(0, 0, g.width(), g.height(), Theme.black(0.35f * anim)); // dim everything behind
		g.push();
		float cx = x + w / 2, cy = y + h / 2;
		g.translate(cx, cy);
		// Scales about the panel centre from 0.9 toward 1 as the eased value rises.
		float s = 0.9f + 0.1f * a;
		g.scale(s, s);
		g.translate(-cx, -cy);
		Glass.panel(g, x, y, w, h, 14f, 0f, 0x0B1020, 0.6f, true);
		Txt.draw(g, title, x + 16, y + 14, 1f, Theme.text(), false);
		float ly = y + 30;
		for (String l : lines) {
			Txt.draw(g, l, x + 16, ly, Theme.subText());
			ly += 11;
		}
		group.render(g, mx, my, dt);
		g.pop();
	}

	public List<Widget> widgets() {
		return group.widgets;
	}
}
