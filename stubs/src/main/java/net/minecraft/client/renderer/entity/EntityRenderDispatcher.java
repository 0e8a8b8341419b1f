/* Stand-in for Minecraft's EntityRenderDispatcher: whether an entity is drawn this frame. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        return entity.shouldRender(camX, camY, camZ, Minecraft.getInstance().options.entityDistanceScaling().get());
    }
}
