/* Stand-in for Minecraft's StatsCounter: the player's statistics (none are kept here). */
package net.minecraft.stats;

public class StatsCounter {}
