/* Stand-in for Minecraft's Items: the items the mod and the stand-in world name. */
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();
    public static final Item AIR = register("air", 0);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", 429);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1561);
    public static final Item ARROW = register("arrow", 0);

    private Items() {}

    private static Item register(String id, int maxDamage) {
        Item i = new Item(id, maxDamage);
        BY_ID.put(id, i);
        return i;
    }

    /** The item of that id, or null. */
    public static Item byId(String id) { return BY_ID.get(id); }
}
