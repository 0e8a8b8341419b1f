/*
 * Stacks child widgets vertically inside a clipped viewport and scrolls them with an eased offset.
 * Each draw clamps the wheel target, eases scroll toward it, then repositions every child through
 * layout before culling and rendering. Clicks inside the viewport go to the first child that
 * accepts them, and that child then receives the drag and release events. Children keep the height
 * given to add; x, y and width are overwritten on every layout.
 */
package net.selrilor.client.ui.widget;

import java.util.ArrayList;
import java.util.List;

import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Theme;

/**
 * A scrollable, eased list: children are laid out vertically with their own
 * heights, the viewport scissors them, wheel scrolls, and a thumb shows
 * position. Children get their y here.
 */
public class ScrollList extends Widget {
   public final List<Widget> children = new ArrayList<>();
   public float gap = 4f;
   public float padding = 2f;

   private float scroll;   // animated
   private float target;   // wheel target
   private float contentH;

   /**
    * Height is fixed here, because layout only sets x, y and width.
    */
   public ScrollList add(Widget w, float height) {
      w.h = height;
      children.add(w);
      return this;
   }

   public void clear() {
      children.clear();
      focusChild(null);
      target = 0;
      scroll = 0;
   }

   /**
    * The child that takes keys, such as a key row, handed on through this list since the Group
    * only sees the list itself.
    */
   private Widget focusedChild;

   private void focusChild(Widget w) {
      if (focusedChild != null) focusedChild.focused = false;
      focusedChild = w;
      if (w != null) w.focused = true;
   }

   @Override
   public boolean wantsFocus() {
      return focusedChild != null;
   }

   @Override
   public boolean keyPressed(int key, int mods) {
      return focusedChild != null && focusedChild.keyPressed(key, mods);
   }

   @Override
   public boolean charTyped(String s) {
      return focusedChild != null && focusedChild.charTyped(s);
   }

   private void layout() {
      float cy = y + padding - scroll;
      for (Widget c : children) {
         c.x = x + padding;
         c.w = w - padding * 2 - 6; // leave the scrollbar lane
         c.y = cy;
         cy += c.h + gap;
      }
      // Content height ignores scroll: two 20 px children with gap 4 and padding 2 give 2 + 20 + 4
      // + 20 + 2 = 48.
      contentH = (cy + scroll) - y - gap + padding;
   }

   private float maxScroll() {
      return Math.max(0, contentH - h);
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      // Re-clamped every frame because contentH or h may have changed since the last wheel event;
      // the bound uses the previous frame's layout.
      target = Math.max(0, Math.min(target, maxScroll()));
      scroll = Anim.approach(scroll, target, dt, 18f);
      // Focus that moved to another widget leaves the child too.
      if (!focused) focusChild(null);
      layout();

      boolean inside = isOver(mx, my);
      g.scissor((int) x, (int) y, (int) (x + w), (int) (y + h));
      for (Widget c : children) {
         if (c.y + c.h < y || c.y > y + h) continue; // cull offscreen
         // Outside the viewport the real cursor is swapped for a far-away point, so children
         // clipped away or hidden under other widgets never show hover.
         c.render(g, inside ? mx : -9999, inside ? my : -9999, dt);
      }
      g.noScissor();

      // thumb
      if (maxScroll() > 0) {
         // The thumb length is the visible fraction of the viewport height, at least 18: h 100 and
         // content 400 give 25 px, and it travels in step with scroll / maxScroll.
         float barH = Math.max(18f, h * h / contentH);
         float barY = y + (h - barH) * (scroll / maxScroll());
         Glass.pill(g, x + w - 4, barY, 3f, barH, Theme.white(0.25f + hover * 0.2f));
      }
   }

   @Override
   public boolean mouseScrolled(double mx, double my, double amount) {
      if (!isOver(mx, my)) return false;
      // Each wheel unit moves 24 px; positive amounts scroll toward the top.
      target -= (float) amount * 24f;
      target = Math.max(0, Math.min(target, maxScroll()));
      return true;
   }

   @Override
   public boolean mouseClicked(double mx, double my, int button) {
      if (!isOver(mx, my)) return false;
      for (Widget c : children) {
         if (c.isOver(mx, my) && c.mouseClicked(mx, my, button)) {
            dragTarget = c;
            focusChild(c.wantsFocus() ? c : null);
            return true;
         }
      }
      focusChild(null);
      // A click inside the viewport is always consumed, even when no child takes it, so widgets
      // behind the list never receive it.
      return true;
   }

   private Widget dragTarget;

   @Override
   public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
      return dragTarget != null && dragTarget.mouseDragged(mx, my, button, dx, dy);
   }

   @Override
   public boolean mouseReleased(double mx, double my, int button) {
      Widget t = dragTarget;
      dragTarget = null;
      return t != null && t.mouseReleased(mx, my, button);
   }

   /**
    * Keep a widget visible.
    */
   public void scrollTo(Widget w) {
      layout();
      // rel is the widget's offset from the content top, independent of scroll; with h 100 and
      // target 0, a 20 px widget at rel 150 sets target to 70 so its bottom aligns with the
      // viewport's bottom.
      float rel = w.y + scroll - y;
      if (rel < target) target = rel;
      else if (rel + w.h > target + h) target = rel + w.h - h;
   }
}
