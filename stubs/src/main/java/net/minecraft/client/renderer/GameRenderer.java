/*
 * Stand-in for Minecraft's GameRenderer: each frame in a world it sets up the camera on the camera
 * entity, asks the camera for the field of view, then has the level renderer draw the sky and
 * the entities. The results are kept for the game's "print" command.
 */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final LevelRenderer levelRenderer;
    private float fov;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.levelRenderer = new LevelRenderer(minecraft);
    }

    public void renderLevel(float partialTick) {
        CameraType type = minecraft.options.getCameraType();
        mainCamera.setup(minecraft.level, minecraft.getCameraEntity(), !type.isFirstPerson(), type == CameraType.THIRD_PERSON_FRONT, partialTick);
        fov = mainCamera.calculateFov(partialTick);
        levelRenderer.renderLevel(mainCamera);
    }

    public Camera getMainCamera() { return mainCamera; }
    public LevelRenderer levelRenderer() { return levelRenderer; }

    /** The field of view of the last frame. */
    public float lastFov() { return fov; }
}
