/*
 * Stand-in for Minecraft's KeyboardHandler: keys and typed text go to the open screen; in a world
 * without a screen they set and click key mappings, Esc pauses (F3 + Esc without the menu) and F1
 * hides the GUI. The clipboard lives here too.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private final Set<Integer> held = new HashSet<>();
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public String getClipboard() { return clipboard; }
    public void setClipboard(String s) { clipboard = s; }

    public void keyPress(int key, boolean press, int modifiers) {
        InputConstants.Key k = InputConstants.Type.KEYSYM.getOrCreate(key);
        if (press) held.add(key); else held.remove(key);
        if (minecraft.screen != null) {
            if (press) minecraft.screen.keyPressed(new KeyEvent(key, 0, modifiers));
            else KeyMapping.set(k, false);
            return;
        }
        KeyMapping.set(k, press);
        if (!press) return;
        KeyMapping.click(k);
        // F3 + Esc pauses without the pause menu
        if (key == GLFW.GLFW_KEY_ESCAPE) minecraft.pauseGame(held.contains(GLFW.GLFW_KEY_F3));
        if (key == GLFW.GLFW_KEY_F1) minecraft.options.hideGui = !minecraft.options.hideGui;
    }

    public void charTyped(int codepoint, int modifiers) {
        if (minecraft.screen != null) minecraft.screen.charTyped(new CharacterEvent(codepoint, modifiers));
    }

    /** After a screen closes, mappings of keys still held are down again. */
    public void setAll() {
        for (int key : held) KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), true);
    }
}
