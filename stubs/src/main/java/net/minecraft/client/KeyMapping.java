/*
 * Stand-in for Minecraft's KeyMapping: a named action bound to one key, with its held state and a
 * count of queued clicks. The game sets and clicks mappings by key; resetMapping rebuilds the
 * key lookup after a rebind.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.put(name, this);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) m.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping m : MAP.getOrDefault(key, List.of())) m.isDown = down;
    }

    /**
     * Clears only the held state here; the game's release also drops queued clicks, so
     * consumeClick can still return true after this.
     */
    public static void releaseAll() {
        for (KeyMapping m : ALL.values()) m.isDown = false;
    }

    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping m : ALL.values()) MAP.computeIfAbsent(m.key, k -> new ArrayList<>()).add(m);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
    public void setKey(InputConstants.Key key) { this.key = key; }
    public InputConstants.Key getKey() { return key; }
    public String getName() { return name; }
    public Category getCategory() { return category; }
    public String saveString() { return key.getName(); }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }

    /** A group of mappings in the controls screen. */
    public record Category(Identifier id) {
        /**
         * Only three vanilla categories are registered in this stub, fewer than the game
         * registers, so some vanilla ids register here without the duplicate error.
         */
        private static final List<Category> SORT_ORDER = new ArrayList<>();
        public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = register(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));

        public static Category register(Identifier id) {
            Category c = new Category(id);
            if (SORT_ORDER.contains(c)) throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            SORT_ORDER.add(c);
            return c;
        }

        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
