/* Stand-in for Minecraft's ClientLevel: the entities, blocks and light of the stand-in world. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public static final Component DEFAULT_QUIT_MESSAGE = Component.translatable("multiplayer.status.quitting");
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private int light = 15;
    private long gameTime;

    public void addEntity(Entity e) { entities.add(e); }
    public Iterable<Entity> entitiesForRendering() { return entities; }
    public int getEntityCount() { return entities.size(); }

    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }
    /**
     * A new BlockState is built on each call, and it is air where nothing was set; the game reads
     * block states from loaded chunks.
     */
    public BlockState getBlockState(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, Block.AIR)); }

    public void setLight(int light) { this.light = light; }

    /** One light level everywhere, less the sky darkening. */
    public int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(0, light - skyDarken); }

    public long getGameTime() { return gameTime; }

    public void tick() {
        gameTime++;
        for (Entity e : entities) e.tick();
    }
}
