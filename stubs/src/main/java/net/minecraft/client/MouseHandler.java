/*
 * Stand-in for Minecraft's MouseHandler: the cursor in GUI units, buttons and wheel handed to the
 * open screen (with double clicks: the same button again within 250 ms), and in a world without
 * a screen the buttons press key mappings and movement turns the local player.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.MouseButtonEvent;

public class MouseHandler {
    private final Minecraft minecraft;
    private boolean grabbed;
    private double xpos, ypos;
    private int heldButton = -1;
    private int lastButton = -1;
    private long lastClickTime;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void grabMouse() { grabbed = true; }
    public void releaseMouse() { grabbed = false; }
    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** A button pressed (true) or let go at x, y. */
    public void onButton(int button, boolean press, int modifiers, double x, double y) {
        xpos = x;
        ypos = y;
        if (minecraft.screen != null) {
            MouseButtonEvent e = new MouseButtonEvent(x, y, button, modifiers);
            if (press) {
                long now = System.currentTimeMillis();
                boolean doubleClick = button == lastButton && now - lastClickTime < 250;
                lastButton = button;
                lastClickTime = now;
                heldButton = button;
                minecraft.screen.mouseClicked(e, doubleClick);
            } else {
                heldButton = -1;
                minecraft.screen.mouseReleased(e);
            }
            if (!press) KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), false);
            return;
        }
        heldButton = press ? button : -1;
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(key, press);
        if (press) KeyMapping.click(key);
    }

    /** The cursor moved by dx, dy: a drag on a screen while a button is held, a turn in a world. */
    public void onMove(double dx, double dy) {
        if (minecraft.screen == null) {
            if (grabbed) turnPlayer(dx, dy);
            return;
        }
        xpos += dx;
        ypos += dy;
        if (heldButton >= 0) minecraft.screen.mouseDragged(new MouseButtonEvent(xpos, ypos, heldButton, 0), dx, dy);
    }

    public void onScroll(double x, double y, double amount) {
        xpos = x;
        ypos = y;
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(x, y, 0, amount);
    }

    /** Movement while the game has the mouse: the local player turns. */
    public void turnPlayer(double dx, double dy) {
        if (minecraft.player != null) minecraft.player.turn(dx, dy);
    }
}
