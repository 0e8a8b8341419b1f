/* Stand-in for Minecraft's FaviconTexture: a server's or world's icon texture, missing until uploaded. */
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

public class FaviconTexture implements AutoCloseable {
    private static final Identifier MISSING = Identifier.withDefaultNamespace("textures/misc/unknown_server.png");
    private final TextureManager textures;
    private final Identifier location;
    private boolean loaded;

    private FaviconTexture(TextureManager textures, Identifier location) {
        this.textures = textures;
        this.location = location;
    }

    public static FaviconTexture forServer(TextureManager textures, String ip) {
        return new FaviconTexture(textures, Identifier.withDefaultNamespace("servers/" + Integer.toHexString(ip.hashCode()) + "/icon"));
    }

    public static FaviconTexture forWorld(TextureManager textures, String levelId) {
        return new FaviconTexture(textures, Identifier.withDefaultNamespace("worlds/" + Integer.toHexString(levelId.hashCode()) + "/icon"));
    }

    /**
     * Takes an image of any size here; the game's version throws unless the icon is 64 by 64.
     */
    public void upload(NativeImage image) {
        textures.register(location, new DynamicTexture(location::toString, image));
        loaded = true;
    }

    public void clear() {
        textures.release(location);
        loaded = false;
    }

    public Identifier textureLocation() { return loaded ? location : MISSING; }

    @Override public void close() { clear(); }
}
