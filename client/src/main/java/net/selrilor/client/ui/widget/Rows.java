/*
 * Static helpers that paint the shared rounded background and the left-hand label (with an
 * optional description line) for the settings rows.
 */
package net.selrilor.client.ui.widget;

import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Shared row chrome for configuration rows. */
final class Rows {
   private Rows() {
   }

   static void background(Gfx g, Widget w, float hover) {
      Glass.round(g, w.x, w.y, w.w, w.h, 8f,
         Theme.white(0.06f + 0.05f * hover), Theme.white(0.03f + 0.04f * hover));
   }

   static void label(Gfx g, Widget w, String label, String desc, boolean enabled) {
      int c = enabled ? Theme.text() : Theme.white(0.4f);
      // With a description, the label sits 9 px above the row's middle and the description 2 px
      // below it; without one, the label is centered alone.
      if (desc != null && !desc.isEmpty()) {
         Txt.draw(g, label, w.x + 10, w.y + w.h / 2f - 9, c);
         // The description is cut to the row width minus 150, which leaves room for the control on
         // the right: a 300 px row allows 150 px of text.
         Txt.draw(g, Txt.ellipsize(desc, (int) (w.w - 150)), w.x + 10, w.y + w.h / 2f + 2, Theme.subText());
      } else {
         Txt.draw(g, label, w.x + 10, w.y + (w.h - 8) / 2f, c);
      }
   }
}
