/* Stand-in for Minecraft's Level: the world a player is in. */
package net.minecraft.world.level;

public abstract class Level {}
