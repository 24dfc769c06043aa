// Stand-in for Minecraft: the client level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The client's view of the integrated server's level. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    /**
     * Every read goes straight to the server level, while Minecraft's client level keeps its own
     * packet-fed copy.
     */
    public ClientLevel(ServerLevel server) { this.server = server; }

    @Override public boolean isClientSide() { return true; }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public boolean hasChunk(int x, int z) { return server.hasChunk(x, z); }
    @Override public int getBrightness(LightLayer layer, BlockPos pos) { return server.getBrightness(layer, pos); }
}
