/*
 * Tracks free look, a camera direction held apart from the player's own facing. tick runs each
 * client tick and turns the config and the free look key into a wanted state, either held or
 * toggled. Starting copies the player's yaw and pitch and may switch to third person; stopping
 * restores the remembered camera type. turn adds mouse movement to the free look angles while
 * active and yaw and pitch are read by outside code.
 */
package net.selrilor.client.feature;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.selrilor.client.compat.Nav;
import net.selrilor.client.config.SelrilorConfig;

public final class FreeLook {

    private static boolean active;
    private static float yaw, pitch;
    private static CameraType previous;

    private FreeLook() {}

    public static boolean active() { return active; }
    public static float yaw() { return yaw; }
    public static float pitch() { return pitch; }

    public static void tick(Minecraft mc) {
        SelrilorConfig c = SelrilorConfig.get();
        // Starting from the current state lets toggle mode flip it once per queued click.
        boolean want = active;
        if (c.freelook && mc.player != null) {
            if (c.freelookHold) {
                // In hold mode free look ends as soon as the key is released or Nav.screen() is
                // not null.
                want = Keybinds.freelook.isDown() && Nav.screen() == null;
            } else {
                while (Keybinds.freelook.consumeClick()) want = !want;
            }
        } else {
            // Disabling the feature or losing the player ends free look on the next tick.
            want = false;
        }

        if (want && !active) start(mc, c);
        else if (!want && active) stop(mc);
    }

    private static void start(Minecraft mc, SelrilorConfig c) {
        active = true;
        yaw = mc.player.getYRot();
        pitch = mc.player.getXRot();
        // Remembered so stop can return to whatever view the user had, including a third-person
        // one.
        previous = mc.options.getCameraType();
        if (c.freelookThirdPerson && previous == CameraType.FIRST_PERSON) {
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
    }

    private static void stop(Minecraft mc) {
        active = false;
        if (previous != null) mc.options.setCameraType(previous);
        // Cleared so a later stop without a start leaves the camera alone.
        previous = null;
    }

    public static void turn(double dx, double dy) {
        // Scaled by 0.15 degrees per unit: dx of 100 turns yaw by 15 degrees; yaw is not wrapped,
        // while pitch is clamped to -90..90.
        yaw += (float) dx * 0.15f;
        pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
    }
}
