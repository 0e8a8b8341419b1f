/*
 * Draws a settings row with a label, a track with a knob, and the formatted value on the right,
 * and maps clicks and drags on the track into a value between min and max. The value is read from
 * getter and written through setter; shown only eases the knob toward the current fraction. A drag
 * starts with a left click on or near the track, continues through mouseDragged and ends with
 * mouseReleased.
 */
package net.selrilor.client.ui.widget;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;

import net.selrilor.client.ui.Anim;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Labeled numeric slider in the row style: label left, track+knob middle, value right. Drag sets the value. */
public class Slider extends Widget {
   private final String label;
   private final double min, max, step;
   private final DoubleSupplier getter;
   private final DoubleConsumer setter;
   private final DoubleFunction<String> format;
   private boolean dragging;
   /**
    * -1 means not yet drawn, so the first frame places the knob at the real value instead of
    * sliding in from zero.
    */
   private float shown = -1f;

   public Slider(String label, double min, double max, double step,
                 DoubleSupplier getter, DoubleConsumer setter,
                 DoubleFunction<String> format) {
      this.label = label;
      this.min = min;
      this.max = max;
      this.step = step;
      this.getter = getter;
      this.setter = setter;
      this.format = format;
   }

   private float trackX() {
      return x + w * 0.45f;
   }

   private float trackW() {
      // The track starts at 45% of the row width and leaves 54 px at the end for the value: a 300
      // px row gives a track from x + 135, 111 px wide.
      return w * 0.55f - 54;
   }

   @Override
   protected void draw(Gfx g, int mx, int my, float dt) {
      Rows.background(g, this, Math.max(hover, dragging ? 1f : 0f));
      Rows.label(g, this, label, null, enabled);

      float t = (float) ((getter.getAsDouble() - min) / (max - min));
      if (shown < 0) shown = t;
      shown = Anim.approach(shown, t, dt, 22f);

      float tx = trackX(), tw = trackW(), ty = y + h / 2f - 2f;
      Glass.pill(g, tx, ty, tw, 4, Theme.white(0.16f));
      // The filled part is at least 4 px wide, so the pill still shows at the minimum value.
      Glass.pill(g, tx, ty, Math.max(4f, tw * shown), 4, Theme.argb(Theme.accent(), 0.9f));
      // The 12 px knob is shifted by half its width so its center sits on the fill end.
      float kx = tx + tw * shown - 6f;
      Glass.round(g, kx, y + h / 2f - 6f, 12, 12, 6f, Theme.white(0.98f), Theme.white(0.8f));

      Txt.right(g, format.apply(getter.getAsDouble()), x + w - 10, y + (h - 8) / 2f, Theme.text());
   }

   private void setFromMouse(double mx) {
      // The cursor fraction is clamped to 0..1, so drags past either end pin to min or max.
      double t = Math.max(0, Math.min(1, (mx - trackX()) / trackW()));
      double v = min + t * (max - min);
      // The value snaps to the nearest multiple of step counted from zero, then is clamped back
      // into range: range 0..1 with step 0.25 turns 0.6 into 0.5.
      if (step > 0) v = Math.round(v / step) * step;
      setter.accept(Math.max(min, Math.min(max, v)));
   }

   @Override
   public boolean mouseClicked(double mx, double my, int button) {
      if (button != Keys.LMB || !enabled || !isOver(mx, my)) return false;
      // Clicks on the label part (more than 8 px left of the track) are still consumed but neither
      // change the value nor start a drag.
      if (mx >= trackX() - 8) {
         dragging = true;
         setFromMouse(mx);
      }
      return true;
   }

   @Override
   public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
      if (!dragging) return false;
      setFromMouse(mx);
      return true;
   }

   @Override
   public boolean mouseReleased(double mx, double my, int button) {
      // Reports whether this release ended a drag, so only the release after a track drag counts
      // as handled.
      boolean was = dragging;
      dragging = false;
      return was;
   }
}
