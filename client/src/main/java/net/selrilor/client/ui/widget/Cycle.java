/*
 * Draws a settings row with a label and a rounded pill showing the current entry of names, and
 * steps the stored index on click. The index is read from getter on every draw and click and
 * written back through setter, so the row keeps no value of its own.
 */
package net.selrilor.client.ui.widget;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/**
 * Enum row: «‹ value ›»; left/right click steps through {@code names}.
 */
public class Cycle extends Widget {
   private final String label;
   private final String desc;
   private final String[] names;
   private final IntSupplier getter;
   private final IntConsumer setter;

   public Cycle(String label, String desc, String[] names, IntSupplier getter, IntConsumer setter) {
      this.label = label;
      this.desc = desc;
      this.names = names;
      this.getter = getter;
      this.setter = setter;
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      Rows.background(g, this, hover);
      Rows.label(g, this, label, desc, enabled);
      // floorMod maps any stored int into range, even a negative one: -1 with three names shows
      // index 2. names must not be empty, or floorMod throws.
      int i = Math.floorMod(getter.getAsInt(), names.length);
      String v = "‹  " + names[i] + "  ›";
      // The pill is 16 px wider than the text and is pinned 8 px from the row's right edge.
      int vw = Txt.width(v) + 16;
      float px = x + w - vw - 8f;
      float py = y + (h - 16) / 2f;
      Glass.round(g, px, py, vw, 16, 8f, Theme.white(0.14f + 0.08f * hover), Theme.white(0.07f + 0.06f * hover));
      Txt.centered(g, v, px + vw / 2f, py + 4f, 1f, Theme.text(), false);
   }

   @Override
   public boolean mouseClicked(double mx, double my, int button) {
      if ((button != Keys.LMB && button != Keys.RMB) || !enabled || !isOver(mx, my)) return false;
      // Left click steps forward and right click steps back; with three names, 2 + 1 wraps to 0
      // and 0 - 1 wraps to 2.
      int i = getter.getAsInt() + (button == Keys.LMB ? 1 : -1);
      setter.accept(Math.floorMod(i, names.length));
      Sounds.click();
      return true;
   }
}
