// Stand-in for Fabric API: server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(handlers -> server -> List.copyOf(handlers).forEach(h -> h.onServerStarted(server)));
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(handlers -> server -> List.copyOf(handlers).forEach(h -> h.onServerStopped(server)));

    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
