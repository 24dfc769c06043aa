/*
 * Kelp plant block that inherits everything from KelpPlantBlock except its fluid state, which is
 * empty for every block state, so it holds no water.
 */
package mireza.special;

import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class DryKelpPlant extends KelpPlantBlock {
    public DryKelpPlant(BlockBehaviour.Properties properties) { super(properties); }
    @Override
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
}
