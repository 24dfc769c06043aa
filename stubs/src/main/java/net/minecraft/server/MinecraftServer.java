// Stand-in for Minecraft: the server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/** One flat overworld, ticked until halted; files go to the working directory. */
public class MinecraftServer implements Executor {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private int tickCount;

    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.BUILT_IN; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Path getServerDirectory() { return Path.of(""); }
    public boolean isRunning() { return running; }
    public int getTickCount() { return tickCount; }
    public void halt(boolean wait) { running = false; }

    /** Runs a task at the end of the current tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** SERVER_STARTED, then 20 ticks a second until halted or maxTicks (when not negative) have run, then SERVER_STOPPED. */
    public void runServer(int maxTicks) throws InterruptedException {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
        long next = System.nanoTime();
        while (running && (maxTicks < 0 || tickCount < maxTicks)) {
            tickServer();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
