// Stand-in for Minecraft: block entities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected BlockState blockState;

    /**
     * Unlike Minecraft's, this takes no BlockEntityType and keeps no level.
     */
    public BlockEntity(BlockPos pos, BlockState state) { worldPosition = pos; blockState = state; }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
}
