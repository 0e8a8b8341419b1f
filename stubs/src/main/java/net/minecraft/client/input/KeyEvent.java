/* Stand-in for Minecraft's KeyEvent: a GLFW key code with its scan code and modifier bits. */
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
