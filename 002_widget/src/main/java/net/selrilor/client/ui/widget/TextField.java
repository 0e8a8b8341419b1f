/*
 * Holds an editable single-line string with a caret index into it and renders it inside a rounded
 * glass box, scrolling sideways so the caret stays visible. Key and character events only act
 * while the widget is focused. Every edit goes through set, which truncates to maxLength, clamps
 * the caret and then notifies onChange. Typing and paste both go through insert, which strips
 * control characters first. Draw advances the blink timer, and each click or key press resets it
 * so the caret shows at once after input.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Single-line glass text field with cursor navigation, clipboard and paste. */
public class TextField extends Widget {
    public String text = "";
    private final String placeholder;
    public int maxLength = 256;
    public Consumer<String> onChange = s -> {};
    public Runnable onSubmit = () -> {};
    /**
     * Caret index between characters, from 0 to text.length(); it starts at the end of the initial
     * text.
     */
    private int cursor;
    /**
     * Seconds since the last input. The caret shows in the first half of each second: blink 0.3
     * gives (int) 0.6 = 0, so it is shown, while 0.7 gives 1, so it is hidden.
     */
    private float blink;

    public TextField(String placeholder, String initial) {
        this.placeholder = placeholder;
        this.text = initial == null ? "" : initial;
        this.cursor = text.length();
    }

    @Override public boolean wantsFocus() { return true; }

    @Override
    protected void draw(Gfx g, int mx, int my, float dt) {
        blink += dt;
        float f = focused ? 1f : hover * 0.5f;
        Glass.round(g, x, y, w, h, Math.min(8, h / 2f),
            Theme.black(0.22f + 0.08f * f), Theme.black(0.14f + 0.06f * f));
        Glass.ring(g, x, y, w, h, Math.min(8, h / 2f), Glass.ringWidth(g),
            Glass.Shade.flat(focused ? Theme.argb(Theme.accent(), 0.85f) : Theme.white(0.18f + 0.15f * hover)));

        float ty = y + (h - 8f) / 2f;
        g.scissor((int) x + 4, (int) y, (int) (x + w - 4), (int) (y + h));
        if (text.isEmpty() && !focused) {
            Txt.draw(g, placeholder, x + 8, ty, Theme.white(0.40f));
        } else {
            int before = Txt.width(text.substring(0, cursor));
            // Scrolls by how far the caret's pixel offset passes the usable width w - 20. For
            // example, before 130 in a 120-wide field scrolls 30 pixels left; it is zero while the
            // caret fits.
            float scroll = Math.max(0, before - (w - 20));
            Txt.draw(g, text, x + 8 - scroll, ty, Theme.text());
            if (focused && ((int) (blink * 2) % 2 == 0)) {
                float cx = x + 8 - scroll + before;
                g.fill((int) cx, (int) ty - 1, (int) cx + 1, (int) ty + 9, Theme.white(0.90f));
            }
        }
        g.noScissor();
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!isOver(mx, my)) return false;
        // A click anywhere inside moves the caret to the end, not to the clicked character.
        cursor = text.length();
        blink = 0;
        return true;
    }

    private void set(String s) {
        if (s.length() > maxLength) s = s.substring(0, maxLength);
        text = s;
        // Callers that move cursor before calling set rely on this clamp when truncation shortens
        // the text.
        cursor = Math.min(cursor, text.length());
        onChange.accept(text);
    }

    @Override
    public boolean keyPressed(int key, int mods) {
        if (!focused) return false;
        blink = 0;
        // left or right control modifier bit
        boolean ctrl = (mods & 0xc0) != 0;
        // keys are scancodes
        switch (key) {
            case 42 -> { // backspace
                if (cursor > 0) {
                    // With the control modifier held, deletes back to the start of the preceding
                    // word.
                    int from = ctrl ? wordStart() : cursor - 1;
                    String s = text.substring(0, from) + text.substring(cursor);
                    cursor = from;
                    set(s);
                }
            }
            case 76 -> { // delete
                if (cursor < text.length()) set(text.substring(0, cursor) + text.substring(cursor + 1));
            }
            case 80 -> cursor = Math.max(0, cursor - 1); // left
            case 79 -> cursor = Math.min(text.length(), cursor + 1); // right
            case 74 -> cursor = 0; // home
            case 77 -> cursor = text.length(); // end
            case 40, 88 -> onSubmit.run(); // enter, keypad enter
            case 25 -> { // V
                if (!ctrl) return false;
                insert(Minecraft.getInstance().keyboardHandler.getClipboard());
            }
            case 4 -> { // A
                if (!ctrl) return false;
                cursor = text.length();
            }
            default -> { return false; }
        }
        return true;
    }

    private int wordStart() {
        int i = cursor - 1;
        while (i > 0 && text.charAt(i - 1) != ' ') i--;
        return Math.max(0, i);
    }

    private void insert(String s) {
        s = s.replaceAll("[\\p{Cntrl}]", "");
        if (s.isEmpty()) return;
        String n = text.substring(0, cursor) + s + text.substring(cursor);
        cursor += s.length();
        set(n);
        // Truncation by maxLength can leave the advanced caret past the end, so it is clamped
        // again.
        cursor = Math.min(cursor, text.length());
    }

    @Override
    public boolean charTyped(String s) {
        if (!focused) return false;
        insert(s);
        return true;
    }
}
