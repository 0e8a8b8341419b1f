/* Stand-in for Minecraft's InteractionResult: PASS lets an action go on, the others end it. */
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
