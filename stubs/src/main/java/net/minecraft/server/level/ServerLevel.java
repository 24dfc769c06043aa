// Stand-in for Minecraft: the server level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<ChunkPos> forced = new HashSet<>();
    /** Unloaded chunks, kept as saved so that loading them again brings their blocks back. */
    private final Map<ChunkPos, LevelChunk> saved = new HashMap<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public List<ServerPlayer> players() { return players; }

    /** Fires CHUNK_LOAD; newly generated unless it was saved. */
    @Override protected LevelChunk loadChunk(ChunkPos pos) {
        LevelChunk chunk = saved.remove(pos);
        boolean generated = chunk == null;
        if (generated) chunk = new LevelChunk(this, pos);
        chunks.put(pos, chunk);
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk, generated);
        return chunk;
    }

    public void unloadChunk(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        if (forced.contains(pos)) return;
        LevelChunk chunk = chunks.remove(pos);
        if (chunk == null) return;
        saved.put(pos, chunk);
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(this, chunk);
    }

    /**
     * Always returns true, even when nothing changes, while Minecraft returns whether the forced
     * state changed.
     */
    public boolean setChunkForced(int x, int z, boolean force) {
        if (force) { forced.add(new ChunkPos(x, z)); getChunk(x, z); } else forced.remove(new ChunkPos(x, z));
        return true;
    }

    /** One tick: game time, block entities (moving pistons), entities, then END_LEVEL_TICK. */
    public void tick() {
        gameTime++;
        List<BlockEntity> blockEntities = new ArrayList<>();
        for (LevelChunk chunk : List.copyOf(chunks.values())) blockEntities.addAll(chunk.getBlockEntities().values());
        for (BlockEntity entity : blockEntities)
            if (entity instanceof PistonMovingBlockEntity moving && getBlockEntity(entity.getBlockPos()) == entity)
                PistonMovingBlockEntity.tick(this, entity.getBlockPos(), entity.getBlockState(), moving);
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
            if (entity.isRemoved()) entities.remove(entity);
        }
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }
}
