// Stand-in for Minecraft: liquid blocks, whose level 0 is a source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid source, flowing;

    public LiquidBlock(Fluid source, Fluid flowing, Properties properties) { super(properties.states(BlockStateProperties.LEVEL).replaceable().noOcclusion()); this.source = source; this.flowing = flowing; }

    /** Level 0 is the source; other levels flow. */
    @Override protected FluidState getFluidState(BlockState state) {
        return (state.getValue(BlockStateProperties.LEVEL) == 0 ? source : flowing).defaultFluidState();
    }
}
