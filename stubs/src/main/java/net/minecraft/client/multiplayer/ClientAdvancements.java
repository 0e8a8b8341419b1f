/* Stand-in for Minecraft's ClientAdvancements: the player's advancements (none are kept here). */
package net.minecraft.client.multiplayer;

public class ClientAdvancements {}
