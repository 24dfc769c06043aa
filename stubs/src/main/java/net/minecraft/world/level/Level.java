// Stand-in for Minecraft: levels.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/** A flat world, all air until set, kept in chunks made on first use. */
public abstract class Level implements LevelReader {
    protected final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** The sounds played, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    protected long gameTime;

    public abstract boolean isClientSide();

    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunks.get(new ChunkPos(x, z));
        return chunk != null ? chunk : loadChunk(new ChunkPos(x, z));
    }

    protected LevelChunk loadChunk(ChunkPos pos) {
        LevelChunk chunk = new LevelChunk(this, pos);
        chunks.put(pos, chunk);
        return chunk;
    }

    public LevelChunk getChunk(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public boolean hasChunkAt(BlockPos pos) { return chunks.containsKey(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4)); }
    public boolean hasChunk(int x, int z) { return chunks.containsKey(new ChunkPos(x, z)); }

    @Override public BlockState getBlockState(BlockPos pos) { return getChunk(pos).getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return getChunk(pos).getBlockEntity(pos); }
    /**
     * Fixed values, unlike the game, which reads them from the dimension type.
     */
    @Override public int getMinY() { return -64; }
    public int getHeight() { return 384; }

    /** Sets a block; false when nothing changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return getChunk(pos).setBlockState(pos, state, flags) != null; }

    public void setBlockEntity(BlockEntity entity) { getChunk(entity.getBlockPos()).setBlockEntity(entity); }
    public void removeBlockEntity(BlockPos pos) { getChunk(pos).removeBlockEntity(pos); }

    public long getGameTime() { return gameTime; }

    /**
     * Records the sound only, ignoring position, volume and pitch; the game plays it.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }

    /**
     * Always true, where the game can refuse an entity, such as one already added.
     */
    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    /** No light propagation: block light is what the block there gives off, sky light is none. */
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.BLOCK ? getBlockState(pos).getLightEmission() : 0; }

    /**
     * One shared registry access, not the world's own as in the game.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }

    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) { return registryAccess().lookupOrThrow(key); }
}
