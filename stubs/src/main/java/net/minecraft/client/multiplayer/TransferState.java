/* Stand-in for Minecraft's TransferState: cookies carried over a server transfer (unused here). */
package net.minecraft.client.multiplayer;

public record TransferState() {}
