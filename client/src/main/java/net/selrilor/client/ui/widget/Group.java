/*
 * Holds a screen's widgets in paint order and routes input to them. Clicks are tried from the
 * last-added widget back to the first; the one that accepts becomes the drag target and, if it
 * wants focus, the focused widget. Drag and release events then go only to that drag target, and
 * key and character input go only to the focused one.
 */
package net.selrilor.client.ui.widget;

import java.util.ArrayList;
import java.util.List;

import net.selrilor.client.ui.Gfx;

/**
 * A Group is a simple container of widgets inside one screen (a scope or
 * tab): it paints, routes input and tracks focus. Coordinates are
 * absolute (the screen lays them out per current geometry).
 */
public class Group {
   /**
    * List order is paint order: later widgets paint over earlier ones and get clicks first.
    */
   public final List<Widget> widgets = new ArrayList<>();
   private Widget focused;
   private Widget dragging;

   public <T extends Widget> T add(T w) {
      widgets.add(w);
      return w;
   }

   public void clear() {
      widgets.clear();
      focused = null;
      dragging = null;
   }

   public void render(Gfx g, int mx, int my, float dt) {
      for (Widget w : widgets) w.render(g, mx, my, dt);
   }

   /**
    * Clears the flag on the previous widget first, so at most one widget is marked focused.
    */
   public void focus(Widget w) {
      if (focused != null) focused.focused = false;
      focused = w;
      if (w != null) w.focused = true;
   }

   public boolean mouseClicked(double mx, double my, int button) {
      // topmost (last added) first
      for (int i = widgets.size() - 1; i >= 0; i--) {
         Widget w = widgets.get(i);
         if (!w.visible || !w.isOver(mx, my)) continue;
         if (w.mouseClicked(mx, my, button)) {
            // Any widget that accepts a click takes the drag, but a widget that does not want
            // focus clears the focus.
            focus(w.wantsFocus() ? w : null);
            dragging = w;
            return true;
         }
      }
      // A click that no widget accepts drops focus, so clicking empty space ends text or key
      // input.
      focus(null);
      return false;
   }

   public boolean mouseReleased(double mx, double my, int button) {
      // The release goes to the widget that took the press, even when the cursor has moved off it,
      // and the target is cleared first so a later release is not delivered twice.
      Widget d = dragging;
      dragging = null;
      return d != null && d.mouseReleased(mx, my, button);
   }

   public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
      return dragging != null && dragging.mouseDragged(mx, my, button, dx, dy);
   }

   public boolean mouseScrolled(double mx, double my, double amount) {
      // There is no bounds check here; each widget decides whether the wheel position concerns it,
      // and the topmost one that accepts stops the search.
      for (int i = widgets.size() - 1; i >= 0; i--) {
         Widget w = widgets.get(i);
         if (w.visible && w.mouseScrolled(mx, my, amount)) return true;
      }
      return false;
   }

   public boolean keyPressed(int key, int mods) {
      return focused != null && focused.keyPressed(key, mods);
   }

   public boolean charTyped(String s) {
      return focused != null && focused.charTyped(s);
   }

   public boolean hasFocusedInput() {
      return focused != null && focused.wantsFocus();
   }
}
