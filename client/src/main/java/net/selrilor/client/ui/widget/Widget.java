/*
 * Base of every widget: absolute bounds, eased hover and press values, the entrance value that
 * GlassScreen staggers, and visibility, enabled and focus flags. render skips hidden widgets,
 * updates hover and press, then draws the subclass with its entrance fade and slide applied. Input
 * methods decline by default, so a widget overrides only what it handles.
 */
package net.selrilor.client.ui.widget;

import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Theme;

/**
 * A positioned, animated UI element.
 */
public abstract class Widget {
   public float x, y, w, h;
   /**
    * 0..1, eased toward 1 while the cursor is over the widget.
    */
   public float hover;
   /**
    * Set to 1 by a click and eased back to 0.
    */
   public float press;
   /**
    * Entrance progress 0..1: the widget fades in and slides up by it.
    */
   public float appear = 1f;
   public boolean visible = true;
   public boolean enabled = true;
   public boolean focused;

   public Widget bounds(float x, float y, float w, float h) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
      return this;
   }

   public boolean isOver(double mx, double my) {
      return mx >= x && my >= y && mx < x + w && my < y + h;
   }

   public void render(Gfx g, int mx, int my, float dt) {
      if (!visible) return;
      hover = Anim.approach(hover, isOver(mx, my) ? 1f : 0f, dt, 14f);
      press = Anim.approach(press, 0f, dt, 10f);
      if (appear >= 1f) {
         draw(g, mx, my, dt);
         return;
      }
      // The global alpha is scaled for this widget only and restored afterwards.
      float alpha = Theme.alpha;
      Theme.alpha = alpha * Anim.clamp01(appear);
      g.push();
      g.translate(0f, (1f - Anim.easeOutCubic(appear)) * 6f);
      draw(g, mx, my, dt);
      g.pop();
      Theme.alpha = alpha;
   }

   protected abstract void draw(Gfx g, int mx, int my, float dt);

   public boolean wantsFocus() {
      return false;
   }

   public boolean mouseClicked(double mx, double my, int button) {
      return false;
   }

   public boolean mouseReleased(double mx, double my, int button) {
      return false;
   }

   public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
      return false;
   }

   public boolean mouseScrolled(double mx, double my, double amount) {
      return false;
   }

   public boolean keyPressed(int key, int mods) {
      return false;
   }

   public boolean charTyped(String s) {
      return false;
   }
}
