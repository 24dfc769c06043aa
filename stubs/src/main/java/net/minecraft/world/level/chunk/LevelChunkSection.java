// Stand-in for Minecraft: chunk sections.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states; null storage means all air. */
public class LevelChunkSection {
    private BlockState[] states;

    public BlockState getBlockState(int x, int y, int z) { return states == null ? Blocks.AIR.defaultBlockState() : states[(y << 8) | (z << 4) | x]; }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        if (states == null) { states = new BlockState[4096]; Arrays.fill(states, Blocks.AIR.defaultBlockState()); }
        BlockState old = states[(y << 8) | (z << 4) | x];
        states[(y << 8) | (z << 4) | x] = state;
        return old;
    }

    public boolean maybeHas(Predicate<BlockState> predicate) {
        // Exact here; Minecraft checks the palette, which can still list states no longer stored.
        return states == null ? predicate.test(Blocks.AIR.defaultBlockState()) : Arrays.stream(states).distinct().anyMatch(predicate);
    }
}
