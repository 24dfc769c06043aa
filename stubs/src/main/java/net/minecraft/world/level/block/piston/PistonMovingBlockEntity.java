// Stand-in for Minecraft: the moving piston block entity.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Carries a moved state; its static tick places that state once the move is done. */
public class PistonMovingBlockEntity extends BlockEntity {
    private final BlockState movedState;
    private final Direction direction;
    private final boolean extending, isSourcePiston;
    private float progress, progressO;

    public PistonMovingBlockEntity(BlockPos pos, BlockState state, BlockState movedState, Direction direction, boolean extending, boolean isSourcePiston) {
        super(pos, state);
        this.movedState = movedState; this.direction = direction; this.extending = extending; this.isSourcePiston = isSourcePiston;
    }

    public BlockState getMovedState() { return movedState; }
    public boolean isSourcePiston() { return isSourcePiston; }

    public float getProgress(float partialTick) { return progressO + (progress - progressO) * Math.min(partialTick, 1.0F); }

    private float getExtendedProgress(float progress) { return extending ? progress - 1.0F : 1.0F - progress; }

    public float getXOff(float partialTick) { return direction.getStepX() * getExtendedProgress(getProgress(partialTick)); }
    public float getYOff(float partialTick) { return direction.getStepY() * getExtendedProgress(getProgress(partialTick)); }
    public float getZOff(float partialTick) { return direction.getStepZ() * getExtendedProgress(getProgress(partialTick)); }

    /**
     * Unlike Minecraft, this moves no colliding entities and adds no extra client ticks before
     * removal. It also sets movedState unchanged with flag 3, where Minecraft first updates that
     * state from its neighbours' shapes.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PistonMovingBlockEntity entity) {
        entity.progressO = entity.progress;
        if (entity.progressO >= 1.0F) {
            level.removeBlockEntity(pos);
            if (level.getBlockState(pos).is(Blocks.MOVING_PISTON)) level.setBlock(pos, entity.movedState, 3);
        } else {
            entity.progress = Math.min(1.0F, entity.progress + 0.5F);
        }
    }
}
