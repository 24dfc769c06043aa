// Stand-in for Minecraft: the server chunk source.
package net.minecraft.server.level;

public class ServerChunkCache {
    private final ThreadedLevelLightEngine lightEngine = new ThreadedLevelLightEngine();

    public ThreadedLevelLightEngine getLightEngine() { return lightEngine; }
}
