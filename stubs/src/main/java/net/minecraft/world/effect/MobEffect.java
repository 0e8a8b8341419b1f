/* Stand-in for Minecraft's MobEffect: an effect's translated name and colour. */
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public record MobEffect(String getDescriptionId, int getColor) {
    public Component getDisplayName() { return Component.translatable(getDescriptionId); }
}
