/* Stand-in for Minecraft's User: the signed-in name (no sign-in service here). */
package net.minecraft.client;

public record User(String getName) {}
