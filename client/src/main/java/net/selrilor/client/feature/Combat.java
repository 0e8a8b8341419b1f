/*
 * Tracks the player's melee hits for the reach and combo HUD modules. init hooks Fabric's attack
 * callback, which reports each entity the local player attacks; the reach is measured from the
 * player's eyes to where the hit landed. tick runs each client tick and clears both values when
 * the player is hurt (combo only) or has not hit anything for three seconds.
 */
package net.selrilor.client.feature;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class Combat {

    /** Ticks without a hit after which reach and combo reset: three seconds. */
    private static final int TIMEOUT = 60;

    private static double reach = -1;
    private static int combo;
    /** Ticks since the last hit; starts past the timeout so nothing shows before a hit. */
    private static int sinceHit = TIMEOUT;

    private Combat() {}

    public static double reach() { return reach; }
    public static int combo() { return combo; }

    public static void init() {
        // The callback only observes: PASS lets the attack go on as usual.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            if (player == Minecraft.getInstance().player) onHit(player, entity, hit);
            return InteractionResult.PASS;
        });
    }

    private static void onHit(Player player, Entity target, EntityHitResult hit) {
        Vec3 at = hit != null ? hit.getLocation() : target.position();
        reach = player.getEyePosition().distanceTo(at);
        combo++;
        sinceHit = 0;
    }

    public static void tick(Minecraft mc) {
        if (mc.player != null && mc.player.hurtTime > 0) combo = 0;
        if (sinceHit < TIMEOUT && ++sinceHit >= TIMEOUT) {
            reach = -1;
            combo = 0;
        }
    }
}
