/* Stand-in for Minecraft's Direction: the horizontal facings by yaw (0 south, 90 west). */
package net.minecraft.core;

public enum Direction {
    SOUTH("south"), WEST("west"), NORTH("north"), EAST("east");

    private final String name;

    Direction(String name) { this.name = name; }

    public String getName() { return name; }

    public static Direction fromYRot(double yRot) {
        return values()[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }
}
