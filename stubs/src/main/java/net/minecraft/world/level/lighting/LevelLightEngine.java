// Stand-in for Minecraft: the light engine.
package net.minecraft.world.level.lighting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;

/** No propagation: checks are recorded and every call returns at once. */
public class LevelLightEngine {
    /** The positions rechecked, in order. */
    public final List<BlockPos> checked = new ArrayList<>();

    public void checkBlock(BlockPos pos) { checked.add(pos); }
    public int getMinLightSection() { return -5; }
    public int getLightSectionCount() { return 26; }
    public CompletableFuture<?> waitForPendingTasks(int chunkX, int chunkZ) { return CompletableFuture.completedFuture(null); }
}
