// Stand-in for Minecraft: the light block, glowing at its level.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LightBlock extends Block {
    public LightBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LEVEL, 15)); }

    @Override protected int getLightEmission(BlockState state) { return state.getValue(BlockStateProperties.LEVEL); }
}
