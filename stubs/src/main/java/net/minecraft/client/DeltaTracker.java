/* Stand-in for Minecraft's DeltaTracker: the frame's partial tick. */
package net.minecraft.client;

public record DeltaTracker(float getGameTimeDeltaPartialTick) {}
