/* Stand-in for Minecraft's Camera: placed at the camera entity's eyes each frame, facing as it faces. */
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean detached;

    public void setup(Level level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        this.position = entity.getEyePosition();
        setRotation(entity.getYRot(), entity.getXRot());
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** The field of view the frame is drawn with: the fov option. */
    public float calculateFov(float partialTick) {
        return Minecraft.getInstance().options.fov().get().floatValue();
    }

    public Entity getEntity() { return entity; }
    public Vec3 position() { return position; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public boolean isDetached() { return detached; }
}
