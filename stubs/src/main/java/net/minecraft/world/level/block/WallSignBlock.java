// Stand-in for Minecraft: wall signs, which hang on the block behind them.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallSignBlock extends Block {
    public WallSignBlock(Properties properties) { super(properties); }

    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return level.getBlockState(pos.relative(state.getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite())).canOcclude(); }

    /** Hangs on the first side, from the one the player looks toward and turning clockwise, that can hold it; null when none can (the game's order is not copied). */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction side = context.getHorizontalDirection();
        for (int i = 0; i < 4; i++, side = side.getClockWise()) {
            BlockState state = defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, side.getOpposite());
            if (canSurvive(state, context.getLevel(), context.getClickedPos())) return state;
        }
        return null;
    }
}
