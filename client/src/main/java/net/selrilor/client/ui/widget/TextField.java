/*
 * A single-line text editor widget: typed characters and editing keys change `text` around the
 * caret index `cursor`, and every content change goes through set, which truncates to maxLength,
 * clamps the caret and notifies onChange. Drawing reads the same state each frame. It scrolls the
 * text horizontally so the caret stays in view and blinks the caret from accumulated frame time.
 * Keyboard input only acts while focused, and a click just moves the caret to the end.
 */
package net.selrilor.client.ui.widget;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Glass;
import net.selrilor.client.ui.Keys;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/**
 * Editable single-line text field with a glass frame, placeholder, blinking caret, horizontal
 * scroll and keyboard editing (cursor moves, backspace/delete, ctrl+a/v, home/end).
 * Emits {@link #onChange} and fires {@link #onSubmit} on Enter.
 */
public class TextField extends Widget {
    public String text = "";
    private final String placeholder;
    public int maxLength = 256;
    public Consumer<String> onChange = s -> {};
    public Runnable onSubmit = () -> {};

    private int cursor;       // caret index into text
    /**
     * Accumulated draw time driving the caret blink; reset to 0 on every key press or click so the
     * caret is shown right after input.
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
        // Frame emphasis is 1 when focused, otherwise half the hover amount, so hovering brightens
        // the frame less than focusing does.
        float focus = focused ? 1f : hover * 0.5f;
        Glass.round(g, x, y, w, h, Math.min(8f, h / 2f), Theme.black(0.22f + 0.08f * focus),
                Theme.black(0.14f + 0.06f * focus));
        Glass.ring(g, x, y, w, h, Math.min(8f, h / 2f), Glass.ringWidth(g),
                Glass.Shade.flat(focused ? Theme.argb(Theme.accent(), 0.85f) : Theme.white(0.18f + 0.15f * hover)));

        float pad = 8f;
        // Vertically centres the 8-pixel-tall text line inside the field.
        float ty = y + (h - 8f) / 2f;

        // Clip text when it overflows.
        g.scissor((int) x + 4, (int) y, (int) (x + w - 4), (int) (y + h));
        if (text.isEmpty() && !focused) {
            Txt.draw(g, placeholder, x + pad, ty, Theme.white(0.4f));
        } else {
            // Scroll so the caret stays visible.
            int caretPx = Txt.width(text.substring(0, cursor));
            // Scroll only once the caret passes w - 20; e.g. w = 120 and caretPx = 130 give scroll
            // 30, so the caret is drawn at x + 108.
            float scroll = Math.max(0, caretPx - (w - 20f));
            Txt.draw(g, text, x + pad - scroll, ty, Theme.text());
            // Caret shows while the integer part of blink * 2 is even; e.g. blink 0.3 gives 0 and
            // the caret shows, blink 0.7 gives 1 and it is hidden.
            if (focused && ((int) (blink * 2) % 2 == 0)) {
                float cx = x + pad - scroll + caretPx;
                g.fill((int) cx, (int) ty - 1, (int) cx + 1, (int) ty + 9, Theme.white(0.9f));
            }
        }
        g.noScissor();
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!isOver(mx, my)) return false;
        cursor = text.length(); // a click places the caret at the end
        blink = 0;
        return true;
    }

    /**
     * Single path for all text changes, so the length limit, caret clamp and onChange callback
     * always apply together.
     */
    private void set(String value) {
        if (value.length() > maxLength) value = value.substring(0, maxLength);
        text = value;
        cursor = Math.min(cursor, text.length());
        onChange.accept(text);
    }

    @Override
    public boolean keyPressed(int key, int mods) {
        if (!focused) return false;
        blink = 0;
        boolean ctrl = (mods & Keys.MOD_CONTROL) != 0;
        switch (key) {
            case Keys.BACKSPACE -> {
                if (cursor > 0) {
                    int from = ctrl ? wordStart() : cursor - 1;
                    String n = text.substring(0, from) + text.substring(cursor);
                    // The caret is moved before set so set clamps the new position rather than the
                    // old one.
                    cursor = from;
                    set(n);
                }
            }
            case Keys.DELETE -> {
                if (cursor < text.length()) set(text.substring(0, cursor) + text.substring(cursor + 1));
            }
            case Keys.LEFT -> cursor = Math.max(0, cursor - 1);
            case Keys.RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            case Keys.HOME -> cursor = 0;
            case Keys.END -> cursor = text.length();
            // Ctrl+A only moves the caret to the end, since the field has no selection.
            case Keys.A -> { if (ctrl) cursor = text.length(); else return false; }
            case Keys.V -> {
                if (ctrl) insert(Minecraft.getInstance().keyboardHandler.getClipboard());
                else return false;
            }
            case Keys.ENTER, Keys.NUMPAD_ENTER -> onSubmit.run();
            default -> { return false; }
        }
        return true;
    }

    /**
     * Scans left from the character before the caret until a space precedes it; e.g. "ab cd" with
     * cursor 5 returns 3, so Ctrl+Backspace removes "cd".
     */
    private int wordStart() {
        int i = cursor - 1;
        while (i > 0 && text.charAt(i - 1) != ' ') i--;
        return Math.max(0, i);
    }

    private void insert(String s) {
        // Control characters such as newlines or tabs from pasted text are dropped, keeping the
        // field single-line.
        s = s.replaceAll("[\\p{Cntrl}]", "");
        if (s.isEmpty()) return;
        String n = text.substring(0, cursor) + s + text.substring(cursor);
        cursor += s.length();
        set(n);
        // If maxLength cut off part of the insert, this keeps the caret at the end of what
        // remains.
        cursor = Math.min(cursor, text.length());
    }

    @Override
    public boolean charTyped(String s) {
        if (!focused) return false;
        insert(s);
        return true;
    }
}
