/* Stand-in for Minecraft's Entity: position, facing, size, name, riding, and the mouse turn. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final String type;
    private final float bbWidth, bbHeight;
    private final UUID uuid = UUID.randomUUID();
    public double xo, yo, zo;
    private double x, y, z;
    private float yRot, xRot;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(String type, float bbWidth, float bbHeight) {
        this.type = type;
        this.bbWidth = bbWidth;
        this.bbHeight = bbHeight;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return Mth.floor(x); }
    public int getBlockY() { return Mth.floor(y); }
    public int getBlockZ() { return Mth.floor(z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    /**
     * The eye height is always 85% of the height, so a player here has eyes at 1.53, where
     * Minecraft's player has them at 1.62.
     */
    public float getEyeHeight() { return bbHeight * 0.85f; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /** Mouse movement turns the entity, 0.15 degrees per unit; pitch stays within -90..90. */
    public void turn(double yRotDelta, double xRotDelta) {
        setXRot(Math.max(-90f, Math.min(90f, xRot + (float) xRotDelta * 0.15f)));
        setYRot(yRot + (float) yRotDelta * 0.15f);
    }

    /** Unit vector of the facing. */
    public Vec3 getViewVector() {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public float getBbWidth() { return bbWidth; }
    public float getBbHeight() { return bbHeight; }

    public double distanceToSqr(double px, double py, double pz) {
        double a = x - px, b = y - py, c = z - pz;
        return a * a + b * b + c * c;
    }

    /** Within the vanilla render range: 64 blocks per unit of average box size, times the option. */
    public boolean shouldRender(double camX, double camY, double camZ, double viewScale) {
        double d = (bbWidth * 2 + bbHeight) / 3.0 * 64.0 * viewScale;
        return distanceToSqr(camX, camY, camZ) < d * d;
    }

    public UUID getUUID() { return uuid; }
    public void setCustomName(Component name) { customName = name; }
    public boolean hasCustomName() { return customName != null; }
    /**
     * With no custom name this gives the raw type string, where Minecraft gives the translated
     * name of the entity type.
     */
    public Component getName() { return customName != null ? customName : Component.literal(type); }

    /**
     * Nothing is checked and any earlier vehicle is not left, unlike Minecraft, which stops riding
     * first and returns whether mounting worked.
     */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }

    /** The tick's start: the previous position is remembered. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
    }
}
