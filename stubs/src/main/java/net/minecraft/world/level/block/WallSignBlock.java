// Stand-in for Minecraft: wall signs, which hang on the block behind them.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallSignBlock extends Block {
    public WallSignBlock(Properties properties) { super(properties); }

    /** Hangs on the first side, from the one the player looks toward and turning clockwise, whose block occludes; null when none does (the game's order is not copied). */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction side = context.getHorizontalDirection();
        for (int i = 0; i < 4; i++, side = side.getClockWise())
            if (context.getLevel().getBlockState(context.getClickedPos().relative(side)).canOcclude()) return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, side.getOpposite());
        return null;
    }
}
