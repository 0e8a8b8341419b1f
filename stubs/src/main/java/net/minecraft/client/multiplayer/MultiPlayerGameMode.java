/* Stand-in for Minecraft's MultiPlayerGameMode: a player's attack, handed to Fabric's attack callback first. */
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void attack(Player player, Entity target) {
        EntityHitResult hit = minecraft.hitResult instanceof EntityHitResult e && e.getEntity() == target ? e : null;
        // Nothing is damaged in the stand-in world: the callback's answer ends the attack either way.
        AttackEntityCallback.EVENT.invoker().interact(player, minecraft.level, InteractionHand.MAIN_HAND, target, hit);
    }
}
