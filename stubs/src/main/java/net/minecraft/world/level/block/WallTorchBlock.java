// Stand-in for Minecraft: wall torches, which hang on the block behind them.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallTorchBlock extends Block {
    public WallTorchBlock(Properties properties) { super(properties); }

    /**
     * Support is tested with canOcclude on the block behind, where Minecraft asks whether that
     * block's face toward the torch is sturdy.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return level.getBlockState(pos.relative(state.getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite())).canOcclude(); }
}
