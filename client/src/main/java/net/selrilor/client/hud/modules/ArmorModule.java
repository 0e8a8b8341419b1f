/*
 * Lists the four worn armour pieces and the main-hand item in a column, each with its icon and a
 * short label. The label shows remaining durability for damageable items, the stack count for
 * stacks above one, and nothing otherwise. The width is fitted to the widest label. Without live
 * player data, a fixed set of sample items is shown.
 */
package net.selrilor.client.hud.modules;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.selrilor.client.config.SelrilorConfig;
import net.selrilor.client.hud.HudModule;
import net.selrilor.client.ui.Gfx;
import net.selrilor.client.ui.Theme;
import net.selrilor.client.ui.Txt;

/** Armor durability — helmet to boots plus the held item. */
public class ArmorModule extends HudModule {

    /**
     * Row order top to bottom; the height and the sample array both depend on there being five
     * entries.
     */
    private static final EquipmentSlot[] SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST,
        EquipmentSlot.LEGS, EquipmentSlot.FEET,
        EquipmentSlot.MAINHAND
    };

    /**
     * Set during draw() and used for positioning on the following frame.
     */
    private float cachedW = 56;

    public ArmorModule() {
        super("armor", "Armor Status", "Worn armor and held item durability",
            0.994f, 0.78f, true);
    }

    @Override public float width() { return cachedW; }
    /**
     * 18 pixels per row plus 4 of padding: 5 * 18 + 4 = 94.
     */
    @Override public float height() { return SLOTS.length * 18 + 4; }

    @Override
    public void draw(Gfx g, boolean preview, float dt) {
        ItemStack[] stacks = new ItemStack[SLOTS.length];
        if (!preview && mc.player != null) {
            for (int i = 0; i < SLOTS.length; i++) stacks[i] = mc.player.getItemBySlot(SLOTS[i]);
        } else {
            stacks = new ItemStack[] {
                new ItemStack(Items.DIAMOND_HELMET), new ItemStack(Items.DIAMOND_CHESTPLATE),
                new ItemStack(Items.DIAMOND_LEGGINGS), new ItemStack(Items.DIAMOND_BOOTS),
                new ItemStack(Items.DIAMOND_SWORD)
            };
        }

        int maxW = 0;
        String[] labels = new String[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            ItemStack s = stacks[i];
            // Empty slots still take their row so the layout doesn't shift, but they draw nothing.
            if (s.isEmpty()) labels[i] = "";
            else if (s.isDamageableItem()) labels[i] = String.valueOf(s.getMaxDamage() - s.getDamageValue());
            else labels[i] = s.getCount() > 1 ? "x" + s.getCount() : "";
            maxW = Math.max(maxW, Txt.width(labels[i]));
        }
        // 26 pixels for the icon column and label offset plus 4 of right padding.
        cachedW = 26 + maxW + 4;

        background(g, cachedW, height());

        boolean shadow = SelrilorConfig.get().hudShadow;
        for (int i = 0; i < stacks.length; i++) {
            ItemStack s = stacks[i];
            if (s.isEmpty()) continue;
            int y = 2 + i * 18;
            g.item(s, 4, y + 1);

            int color = Theme.text();
            if (s.isDamageableItem()) {
                // Fraction of durability left: max 100 with 30 damage gives 0.7, leaning toward
                // green. The max(1, …) guards against a zero maximum.
                float f = 1f - (float) s.getDamageValue() / Math.max(1, s.getMaxDamage());
                color = Theme.mix(0xFFFF5A5A, 0xFF8CF0A0, f); // red when worn down, green when intact
            }
            Txt.draw(g, labels[i], 24, y + 5, 1f, color, shadow);
        }
    }

}
