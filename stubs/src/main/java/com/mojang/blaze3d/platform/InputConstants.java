/*
 * Stand-in for Blaze3D's InputConstants: keys by type and code, named like the game names them
 * ("key.keyboard.right.shift", "key.mouse.left"). Keyboard names come from the GLFW_KEY_*
 * constants of LWJGL's GLFW class, read from its class file so no native library is loaded.
 */
package com.mojang.blaze3d.platform;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1, "key.keyboard.unknown");
    private static final Map<Integer, String> GLFW_NAMES = new HashMap<>();
    private static final Map<String, Integer> GLFW_CODES = new HashMap<>();

    private InputConstants() {}

    /** GLFW key codes by name without the GLFW_KEY_ prefix ("RIGHT_SHIFT"), and back. */
    public static synchronized Map<String, Integer> glfwCodes() {
        if (GLFW_CODES.isEmpty()) {
            try (InputStream in = InputConstants.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                        if (name.startsWith("GLFW_KEY_") && value instanceof Integer v && !name.equals("GLFW_KEY_LAST")) {
                            String n = name.substring(9);
                            GLFW_CODES.put(n, v);
                            GLFW_NAMES.putIfAbsent(v, n);
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            } catch (Exception e) {
                throw new IllegalStateException("GLFW key table unreadable", e);
            }
        }
        return GLFW_CODES;
    }

    public static Key getKey(String name) {
        for (Type t : Type.values()) if (name.startsWith(t.prefix + ".")) {
            String rest = name.substring(t.prefix.length() + 1);
            if (t == Type.MOUSE) {
                int b = switch (rest) { case "left" -> 0; case "right" -> 1; case "middle" -> 2; default -> Integer.parseInt(rest) - 1; };
                return t.getOrCreate(b);
            }
            Integer code = glfwCodes().get(rest.toUpperCase(Locale.ROOT).replace('.', '_'));
            return code == null ? UNKNOWN : t.getOrCreate(code);
        }
        // A name with no known prefix gives UNKNOWN in this stub, where Blaze3D's getKey throws
        // IllegalArgumentException.
        return UNKNOWN;
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;

        Type(String prefix) { this.prefix = prefix; }

        /**
         * This stub builds a new Key on every call, while Blaze3D caches keys by type and code, so
         * the same code there gives the same instance.
         */
        public Key getOrCreate(int code) {
            if (this == MOUSE) {
                String n = switch (code) { case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); };
                return new Key(this, code, prefix + "." + n);
            }
            glfwCodes();
            String n = GLFW_NAMES.get(code);
            return n == null ? UNKNOWN : new Key(this, code, prefix + "." + n.toLowerCase(Locale.ROOT).replace('_', '.'));
        }
    }

    public record Key(Type type, int value, String name) {
        public String getName() { return name; }
        public int getValue() { return value; }
        public Type getType() { return type; }

        /** "C" for a letter, "Right Shift" for a named key, "Left Button" for a mouse button. */
        public Component getDisplayName() {
            if (this.equals(UNKNOWN)) return Component.literal("Not Bound");
            String rest = name.substring(type.prefix.length() + 1);
            if (type == Type.MOUSE) rest += ".button";
            StringBuilder b = new StringBuilder();
            for (String w : rest.split("\\.")) {
                if (b.length() > 0) b.append(' ');
                b.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
            }
            return Component.literal(b.toString());
        }
    }
}
