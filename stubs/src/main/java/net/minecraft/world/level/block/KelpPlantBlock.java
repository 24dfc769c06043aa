// Stand-in for Minecraft: an aquatic plant, which holds water.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class KelpPlantBlock extends Block {
    public KelpPlantBlock(Properties properties) { super(properties); }

    @Override protected FluidState getFluidState(BlockState state) { return Fluids.WATER.defaultFluidState(); }
}
