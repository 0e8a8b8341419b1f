/* Stand-in for Blaze3D's FramerateLimitTracker: the framerate the game aims for, from the options. */
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

public class FramerateLimitTracker {
    private final Options options;

    public FramerateLimitTracker(Options options, Minecraft minecraft) {
        this.options = options;
    }

    public int getFramerateLimit() { return options.framerateLimit().get(); }
}
