/*
 * Tall seagrass block that inherits everything from TallSeagrassBlock except its fluid state,
 * which is empty for every block state, so it holds no water.
 */
package mireza.special;

import net.minecraft.world.level.block.TallSeagrassBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class DryTallSeagrass extends TallSeagrassBlock {
    public DryTallSeagrass(BlockBehaviour.Properties properties) { super(properties); }
    @Override
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
}
