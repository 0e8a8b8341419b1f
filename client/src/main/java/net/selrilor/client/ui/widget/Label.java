/*
 * Draws a fixed or supplied string, either as an uppercase accent-colored header near the bottom
 * of its box or as subdued text centered in it.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Supplier;

import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Static or supplied text (optionally a section header). */
public class Label extends Widget {
   private final Supplier<String> text;
   private final boolean header;

   public Label(String text, boolean header) {
      this(() -> text, header);
   }

   public Label(Supplier<String> text, boolean header) {
      this.text = text;
      this.header = header;
      // Labels start with enabled set to false.
      this.enabled = false;
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      if (header) {
         // The text sits 11 px above the box bottom, so an 8 px line leaves a 3 px margin;
         // uppercasing happens on every draw.
         Txt.draw(g, text.get().toUpperCase(), x + 4, y + h - 11, 1f, Theme.argb(Theme.accent(), 0.95f), false);
      } else {
         // Centered vertically for an 8 px line.
         Txt.draw(g, text.get(), x + 4, y + (h - 8) / 2f, Theme.subText());
      }
   }
}
