/*
 * Applies a preset of lighter video settings, caps the mod's own performance settings, and saves
 * both configurations.
 */
package net.selrilor.client.perf;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;
import net.selrilor.client.config.SelrilorConfig;

public final class FpsBoost {

    private FpsBoost() {}

    public static void apply() {
        Minecraft mc = Minecraft.getInstance();
        Options o = mc.options;
        // Distance-type settings are only capped with Math.min, so a lower value the user already
        // chose stays. A render distance of 6 stays 6, and 16 becomes 10.
        o.renderDistance().set(Math.min(o.renderDistance().get(), 10));
        o.simulationDistance().set(Math.min(o.simulationDistance().get(), 8));
        o.entityDistanceScaling().set(Math.min(o.entityDistanceScaling().get(), 0.75D));
        // These settings are forced regardless of their current values.
        o.cloudStatus().set(CloudStatus.OFF);
        o.particles().set(ParticleStatus.DECREASED);
        o.entityShadows().set(false);
        o.biomeBlendRadius().set(0);
        o.enableVsync().set(false);
        o.framerateLimit().set(260);
        // The game options are saved before the mod config, so each file is written once with its
        // final values.
        o.save();

        SelrilorConfig cfg = SelrilorConfig.get();
        cfg.dynamicFps = true;
        cfg.entityCulling = true;
        // Culling distance is capped at 48 and the particle count at 1000, matching the way the
        // video distances above are capped.
        cfg.entityRenderDistance = Math.min(cfg.entityRenderDistance, 48);
        cfg.limitParticles = true;
        cfg.maxParticles = Math.min(cfg.maxParticles, 1000);
        SelrilorConfig.save();
    }
}
