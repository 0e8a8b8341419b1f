/*
 * Stand-in for Minecraft's LevelRenderer: the sky pass, then one question to the entity render
 * dispatcher per entity; counts what it drew.
 */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    private final Minecraft minecraft;
    private final SkyRenderer skyRenderer = new SkyRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private int renderedEntities, totalEntities;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public void renderLevel(Camera camera) {
        skyRenderer.renderSky(minecraft.level.getGameTime());
        Vec3 cam = camera.position();
        Frustum frustum = new Frustum();
        renderedEntities = totalEntities = 0;
        for (Entity e : minecraft.level.entitiesForRendering()) {
            totalEntities++;
            // The camera entity itself is drawn only in third person, as in the game.
            if (e == camera.getEntity() && !camera.isDetached()) continue;
            if (entityRenderDispatcher.shouldRender(e, frustum, cam.x(), cam.y(), cam.z())) renderedEntities++;
        }
    }

    public int renderedEntities() { return renderedEntities; }
    public int totalEntities() { return totalEntities; }
}
