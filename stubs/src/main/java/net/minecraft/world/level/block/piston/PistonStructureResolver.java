// Stand-in for Minecraft: piston push resolution.
package net.minecraft.world.level.block.piston;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** No piston physics: it resolves nothing. */
public class PistonStructureResolver {
    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {}

    public boolean resolve() { return false; }

    public List<BlockPos> getToPush() { return List.of(); }
}
