// Stand-in for Fabric API: server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(handlers -> server -> List.copyOf(handlers).forEach(h -> h.onEndTick(server)));
    public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>(handlers -> level -> List.copyOf(handlers).forEach(h -> h.onEndTick(level)));

    public interface EndTick { void onEndTick(MinecraftServer server); }
    public interface EndLevelTick { void onEndTick(ServerLevel level); }
}
