/*
 * Builds chat components in the two bundled fonts and caches them, measures and wraps text, and
 * draws strings onto a Gfx with optional scale, shadow, centering, right alignment or a layered
 * glow. Strings go through ui() or display() to get a cached styled component, which drawComp then
 * positions and paints. Arbitrary components are wrapped by restyle() instead of being cached.
 * Every measure and draw reads the client's current font, so these calls only work once Minecraft
 * has a font.
 */
package net.selrilor.client.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

/**
 * Bundled-font text rendering in the {@code selrilor:ui} and
 * {@code selrilor:display} fonts. Styled literal components are kept in small
 * LRU caches keyed by their text.
 */
public final class Txt {
   private Txt() {}

   public static final Style UI = Style.EMPTY.withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath("selrilor", "ui")));
   public static final Style DISPLAY = Style.EMPTY.withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath("selrilor", "display")));

   private static final int CACHE_SIZE = 512;
   /**
    * The caches are per font so that the same text keeps one cached component for each font.
    */
   private static final Map<String, Component> UI_CACHE = lru();
   private static final Map<String, Component> DISPLAY_CACHE = lru();

   private static Map<String, Component> lru() {
      // The access order flag (true) moves an entry to the end on every lookup, so
      // removeEldestEntry drops the least recently used text once a 513th entry is added.
      return new LinkedHashMap<>(CACHE_SIZE, 0.75F, true) {
         @Override
         protected boolean removeEldestEntry(Map.Entry<String, Component> e) {
            return size() > CACHE_SIZE;
         }
      };
   }

   public static Component ui(String key) {
      // Returns the same component instance for repeated text until it is evicted; each new string
      // measured or drawn through here takes a cache slot.
      return UI_CACHE.computeIfAbsent(key, k -> Component.literal(k).withStyle(UI));
   }

   public static Component display(String key) {
      return DISPLAY_CACHE.computeIfAbsent(key, k -> Component.literal(k).withStyle(DISPLAY));
   }

   /**
    * Wrap a dynamic component under a root styled with our UI font, so parts
    * without an explicit font inherit it. The original styling is kept; parts
    * that set their own font keep it.
    */
   public static Component restyle(Component c) {
      // A fresh root is built on every call and never cached, so dynamic components do not fill
      // the LRU caches.
      MutableComponent root = Component.empty().withStyle(UI);
      return root.append(c);
   }

   public static Font font() {
      return Minecraft.getInstance().font;
   }

   public static int width(String s) {
      // Measures through ui(s), so the width matches what draw(String) renders, and the string is
      // cached as a side effect.
      return font().width(ui(s));
   }

   public static int width(Component c) {
      return font().width(c);
   }

   public static int height() {
      return font().lineHeight;
   }

   public static List<FormattedCharSequence> split(Component c, int pixelWidth) {
      return font().split(restyle(c), pixelWidth);
   }

   // ---- drawing ------------------------------------------------------------

   /** Draw at 1:1 UI scale (no shadow). */
   public static void draw(Gfx g, String s, float x, float y, int argb) {
      draw(g, s, x, y, 1f, argb, false);
   }

   /**
    * Draw a string at {@code scale}, optionally with a soft drop shadow.
    * Nearly transparent colors (alpha below 6) are skipped.
    */
   public static void draw(Gfx g, String s, float x, float y, float scale, int argb, boolean shadow) {
      // The alpha byte is the top 8 bits, so 0x05FFFFFF (alpha 5) draws nothing while 0x06FFFFFF
      // draws; empty strings are skipped as well.
      if (argb >>> 24 >= 6 && !s.isEmpty()) drawComp(g, ui(s), x, y, scale, argb, shadow);
   }

   private static void drawComp(Gfx g, Component c, float x, float y, float scale, int argb, boolean shadow) {
      g.push();
      g.translate(x, y);
      // Scaling comes after the translate, so x and y stay in unscaled pixels and only the glyphs
      // grow from that corner.
      if (scale != 1f) g.scale(scale, scale);
      if (shadow) {
         g.push();
         g.translate(0f, 0.75f);
         // Only the alpha byte of argb is kept (RGB zeroed, so black), scaled by 0.32, and drawn
         // 0.75 px lower before the face so the face covers it.
         g.text(c, 0, 0, Glass.alphaScale(argb & 0xFF000000, 0.32f), false);
         g.pop();
      }
      g.text(c, 0, 0, argb, false);
      g.pop();
   }

   /** Draw an arbitrary component in the UI font. */
   public static void draw(Gfx g, Component s, float x, float y, int argb) {
      if (argb >>> 24 < 6) return;
      drawComp(g, restyle(s), x, y, 1f, argb, false);
   }

   /** Centered draw at the given scale around cx. */
   public static void centered(Gfx g, String s, float cx, float y, float scale, int argb, boolean shadow) {
      // Width is unscaled, so it is multiplied by scale before halving: width 40 at scale 2 starts
      // at cx - 40.
      draw(g, s, cx - width(s) * scale / 2f, y, scale, argb, shadow);
   }

   /** Right-aligned draw ending at rx. */
   public static void right(Gfx g, String s, float rx, float y, int argb) {
      // Unscaled only: the text's right edge lands on rx at scale 1.
      draw(g, s, rx - width(s), y, 1f, argb, false);
   }

   // ---- big display, soft glow --------------------------------------------

   /**
    * Large centered text in the display font: a halo of tinted ghosts (alpha-
    * layered read as a glow), a dark pass for depth, then the crisp face.
    * {@code a} scales the alpha of everything.
    */
   public static void glow(Gfx g, String s, float cx, float y, float scale, int rgb, float a) {
      Component c = display(s);
      float w = font().width(c) * scale;
      float x = cx - w / 2f;
      // The halo offset grows with scale but never drops below 0.6; at scale 4, o is 1.2, so the
      // six ghosts sit 1.8 px out at 60° steps and the dark pass sits 0.84 px lower.
      float o = Math.max(0.6f, scale * 0.3f);
      int glow = Theme.argb(rgb, 0.14f * a);
      for (int i = 0; i < 6; i++) {
         double ang = Math.PI * 2 * i / 6;
         drawComp(g, c, x + (float) Math.cos(ang) * o * 1.5f, y + (float) Math.sin(ang) * o * 1.5f, scale, glow, false);
      }
      drawComp(g, c, x, y + o * 0.7f, scale, Theme.black(0.22f * a), false);
      drawComp(g, c, x, y, scale, Theme.white(a), false);
   }

   public static float displayWidth(String s) {
      // Returns the unscaled width; callers multiply by their own scale.
      return font().width(display(s));
   }

   /** Cut the end of a string and append "..." to fit {@code maxWidth} pixels. */
   public static String ellipsize(String s, int maxWidth) {
      if (width(s) <= maxWidth) return s;
      String dots = "...";
      // Binary search for the longest prefix whose width plus the dots' width fits; lo always
      // holds a length known to fit, starting from 0.
      int dw = width(dots);
      int lo = 0, hi = s.length();
      while (lo < hi) {
         // Rounding mid up keeps the loop moving when hi is lo + 1; otherwise mid would equal lo
         // and never end.
         int mid = (lo + hi + 1) / 2;
         // The prefix is styled directly instead of through ui(), so probing every candidate
         // prefix does not push entries out of the cache.
         if (font().width(Component.literal(s.substring(0, mid)).withStyle(UI)) + dw <= maxWidth) lo = mid;
         else hi = mid - 1;
      }
      // When not even one character fits, lo stays 0 and "..." alone is returned, which can still
      // be wider than maxWidth.
      return s.substring(0, lo) + dots;
   }
}
