/* Stand-in for Minecraft's Block: its translated name. */
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;

public record Block(String id) {
    public static final Block AIR = new Block("air");

    public Component getName() { return Component.translatable("block.minecraft." + id); }
}
