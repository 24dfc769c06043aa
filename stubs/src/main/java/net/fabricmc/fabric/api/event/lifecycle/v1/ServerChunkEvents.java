// Stand-in for Fabric API: server chunk events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = new Event<>(handlers -> (level, chunk, generated) -> List.copyOf(handlers).forEach(h -> h.onChunkLoad(level, chunk, generated)));
    public static final Event<Unload> CHUNK_UNLOAD = new Event<>(handlers -> (level, chunk) -> List.copyOf(handlers).forEach(h -> h.onChunkUnload(level, chunk)));

    public interface Load { void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean generated); }
    public interface Unload { void onChunkUnload(ServerLevel level, LevelChunk chunk); }
}
