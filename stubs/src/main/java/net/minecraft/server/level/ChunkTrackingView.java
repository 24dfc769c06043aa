// Stand-in for Minecraft: the chunks a player tracks.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

/** The square of chunks within view distance of a centre chunk. */
public record ChunkTrackingView(ChunkPos center, int viewDistance) {
    public boolean contains(int x, int z) { return Math.abs(x - center.x()) <= viewDistance && Math.abs(z - center.z()) <= viewDistance; }
}
