/*
 * Decides whether an entity is too far from the camera to render, based on the entity culling
 * settings.
 */
package net.selrilor.client.perf;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.selrilor.client.config.SelrilorConfig;

public final class Culling {

    private Culling() {}

    public static boolean shouldCull(Entity e, double camX, double camY, double camZ) {
        SelrilorConfig cfg = SelrilorConfig.get();
        if (!cfg.entityCulling) return false;
        // Players, riders, ridden entities, named entities, large entities and the camera entity
        // are never culled.
        if (e instanceof Player || e.isVehicle() || e.isPassenger() || e.hasCustomName()) return false;
        if (e.getBbWidth() > 2.5f || e.getBbHeight() > 3.5f) return false;
        if (e == Minecraft.getInstance().getCameraEntity()) return false;
        // Compares squared distances to avoid a square root. With a distance of 48, anything
        // beyond 2304 squared blocks is culled.
        double d = cfg.entityRenderDistance;
        return e.distanceToSqr(camX, camY, camZ) > d * d;
    }
}
