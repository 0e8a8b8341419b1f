/* Stand-in for Minecraft's LivingEntity: worn items, effects and the hurt timer. */
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public int hurtTime;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(String type, float bbWidth, float bbHeight) {
        super(type, bbWidth, bbHeight);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    /**
     * Replaces any effect with the same id, where Minecraft merges the new one into the running
     * one.
     */
    public void addEffect(MobEffectInstance e) { effects.put(e.getEffect().value().getDescriptionId(), e); }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        effects.values().removeIf(MobEffectInstance::tickDown);
    }
}
