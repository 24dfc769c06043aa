// Stand-in for Minecraft: chunks.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
        sections = new LevelChunkSection[level.getHeight() >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos getPos() { return pos; }
    public LevelChunkSection[] getSections() { return sections; }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    private LevelChunkSection section(BlockPos pos) {
        int index = (pos.getY() - level.getMinY()) >> 4;
        return index < 0 || index >= sections.length ? null : sections[index];
    }

    public BlockState getBlockState(BlockPos pos) {
        LevelChunkSection section = section(pos);
        // Out-of-height positions give void air here, while Minecraft's chunk gives plain air.
        return section == null ? Blocks.VOID_AIR.defaultBlockState() : section.getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /** Returns the old state, or null when nothing changed; a new block drops the old block entity and gets onPlace. */
    public BlockState setBlockState(BlockPos pos, BlockState state, int flags) {
        LevelChunkSection section = section(pos);
        if (section == null) return null;
        BlockState old = section.setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        // Minecraft also updates heightmaps and light and creates a block entity for the new
        // state; this stub does none of that.
        if (old == state) return null;
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (!level.isClientSide()) state.onPlace(level, pos, old, (flags & 64) != 0);
        return old;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity entity) { blockEntities.put(entity.getBlockPos(), entity); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }
}
