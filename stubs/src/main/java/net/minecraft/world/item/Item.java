/* Stand-in for Minecraft's Item: its id and maximum damage (0: not damageable). */
package net.minecraft.world.item;

public record Item(String id, int maxDamage) {}
