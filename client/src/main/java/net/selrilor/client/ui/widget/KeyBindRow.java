/*
 * Shows a key mapping's current key in a chip and, after a click, binds the next key pressed
 * through Keybinds.bind. Listening depends on focus: the row always wants focus, so Group sends it
 * key presses, and losing focus cancels listening on the next draw.
 */
package net.selrilor.client.ui.widget;

import net.minecraft.client.KeyMapping;
import net.selrilor.client.feature.Keybinds;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.L;
import net.selrilor.client.ui.Sounds;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/**
 * Row that rebinds a vanilla {@link KeyMapping} (press-to-bind shown as a
 * chip). Writes the new key via {@link Keybinds#bind}.
 */
public class KeyBindRow extends Widget {
   private final String label;
   private final KeyMapping mapping;
   /**
    * True between the arming click and the next key press, focus loss or second click.
    */
   private boolean listening;
   private float pulse;

   public KeyBindRow(String label, KeyMapping mapping) {
      this.label = label;
      this.mapping = mapping;
   }

   @Override
   public boolean wantsFocus() {
      return true;
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      // Group clears focus when another widget is clicked, so this stops a stale listen from
      // capturing a later key.
      if (!focused) listening = false;
      // pulse accumulates frame time without reset and drives the chip's sine glow while
      // listening.
      pulse += dt;
      Rows.background(g, this, Math.max(hover, listening ? 1f : 0f));
      Rows.label(g, this, label, listening ? L.r("keybind.press") : null, enabled);

      String key = listening ? "..." : mapping.getTranslatedKeyMessage().getString();
      // The chip is at least 44 px wide, otherwise 18 px wider than the key text.
      int kw = Math.max(44, Txt.width(key) + 18);
      float kx = x + w - kw - 10f;
      float ky = y + (h - 18) / 2f;
      // sin ranges -1..1, so the glow blend swings between 0.2 and 0.9 while listening and is 0
      // otherwise.
      float glow = listening ? 0.55f + 0.35f * (float) Math.sin(pulse * 6f) : 0f;
      Glass.round(g, kx, ky, kw, 18, 9f,
         Theme.mix(Theme.white(0.14f), Theme.argb(Theme.accent(), 0.8f), glow),
         Theme.mix(Theme.white(0.07f), Theme.argb(Theme.accent(), 0.6f), glow));
      Glass.ring(g, kx, ky, kw, 18, 9f, 1,
         Glass.Shade.linear(Theme.white(0.45f), Theme.white(0.12f)));
      Txt.centered(g, key, kx + kw / 2f, ky + 5, 1f, Theme.text(), false);
   }

   @Override
   public boolean mouseClicked(double mx, double my, int button) {
      if (button != Keys.LMB || !isOver(mx, my)) return false;
      // A second click on the row cancels listening without changing the binding.
      listening = !listening;
      Sounds.click();
      return true;
   }

   @Override
   public boolean keyPressed(int key, int mods) {
      if (!listening) return false;
      // Every key is consumed while listening; Escape is passed to Keybinds.bind as -1 instead of
      // its own code.
      Keybinds.bind(mapping, key == Keys.ESCAPE ? -1 : key);
      listening = false;
      Sounds.click();
      return true;
   }
}
