/* Stand-in for Minecraft's WorldVersion. */
package net.minecraft;

public record WorldVersion(String name, int protocolVersion) {}
