/* Stand-in for Minecraft's ItemStack: an item, a count and its damage. */
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;
    private int damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public boolean isDamageableItem() { return item.maxDamage() > 0; }
    public int getMaxDamage() { return item.maxDamage(); }
    public int getDamageValue() { return damage; }
    /**
     * No clamp is applied, while Minecraft's keeps damage between 0 and the maximum.
     */
    public void setDamageValue(int damage) { this.damage = damage; }
}
