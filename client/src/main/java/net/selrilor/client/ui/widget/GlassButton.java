/*
 * Draws a clickable glass panel with an optional icon and a label, and runs a Runnable on left
 * click. The label comes from a supplier read on every draw, so it can change without rebuilding
 * the button. Fluent setters return this so style, icon, alignment and radius can be chained at
 * construction. Appearance combines the inherited hover and press values with the selected flag
 * and the chosen Style.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Supplier;

import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/**
 * A glass button: idle translucent, tinted on {@link #hover}, depressing on
 * {@link #press}. Styles pick base colors; all animate.
 */
public class GlassButton extends Widget {
   public Supplier<String> label;
   public String icon; // small glyph drawn before the label
   public Style style = Style.NORMAL;
   public float radius = -1; // <0 = derived from height
   public boolean alignLeft;
   public boolean selected;

   private final Runnable action;

   public enum Style {
      NORMAL, PRIMARY, DANGER, GHOST
   }

   public GlassButton(String label, Runnable action) {
      this(() -> label, action);
   }

   public GlassButton(Supplier<String> label, Runnable action) {
      this.label = label;
      this.action = action;
   }

   public GlassButton style(Style s) {
      this.style = s;
      return this;
   }

   public GlassButton icon(String icon) {
      this.icon = icon;
      return this;
   }

   public GlassButton left() {
      this.alignLeft = true;
      return this;
   }

   public GlassButton radius(float r) {
      this.radius = r;
      return this;
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      // With no explicit radius the corners are half the height, capped at 9: height 14 gives 7
      // and height 24 gives 9.
      float r = radius >= 0 ? radius : Math.min(h / 2f, 9f);
      // A positive lift raises the face (by = y - lift); full hover raises it 0.8 px and a full
      // press lowers it 1.2 px, so hover and press together end 0.4 px low.
      float lift = hover * 0.8f - press * 1.2f;
      float bx = x, by = y - lift, bw = w, bh = h;

      float sel = selected ? 1f : 0f;
      // A selected button shows at least 0.8 hover intensity even when the cursor is elsewhere.
      float hv = Math.max(hover, sel * 0.8f);

      switch (style) {
         case PRIMARY -> Glass.panel(g, bx, by, bw, bh, r, hv, Theme.accent(), 0.85f, true);
         case DANGER -> Glass.panel(g, bx, by, bw, bh, r, hv, 0xFF5A6A, 0.55f + hover * 0.3f, true);
         case GHOST -> {
            // GHOST draws no panel at all while idle, only its text.
            if (hv > 0.01f) Glass.panel(g, bx, by, bw, bh, r, hv, 0, 0f, false);
         }
         default -> Glass.panel(g, bx, by, bw, bh, r, hv, Theme.accent(), sel * 0.6f, true);
      }

      int color = enabled ? Theme.text() : Theme.white(0.35f);
      String text = label.get();
      // Vertically centers an 8 px text line in the lifted box.
      float ty = by + (bh - 8) / 2f;
      if (alignLeft) {
         float tx = bx + 10;
         if (icon != null) {
            Txt.draw(g, icon, tx, ty, 1f, color, false);
            tx += Txt.width(icon) + 7;
         }
         // The label gets whatever width is left between the current text x and 6 px short of the
         // right edge, so an icon shrinks the room for text.
         Txt.draw(g, Txt.ellipsize(text, (int) (bx + bw - tx - 6)), tx, ty, 1f, color, false);
      } else {
         // The icon and text are joined with two spaces; an empty text leaves just the icon, and
         // no icon leaves just the text.
         String full = (icon != null && !text.isEmpty()) ? icon + "  " + text : (icon != null ? icon : text);
         Txt.centered(g, Txt.ellipsize(full, (int) bw - 8), bx + bw / 2f, ty, 1f, color, false);
      }
   }

   @Override
   public boolean mouseClicked(double mx, double my, int button) {
      if (button != Keys.LMB || !enabled || !isOver(mx, my)) return false;
      // press is set to 1 before the action runs, so the depress shows even if the action changes
      // the screen's state.
      press = 1f;
      Sounds.click();
      action.run();
      return true;
   }
}
