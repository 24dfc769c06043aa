// Stand-in for Minecraft: the dedicated server start.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** The dedicated server: loads the mods, then ticks until halted or for --ticks N ticks. */
public final class Main {
    public static void main(String[] args) throws Exception {
        int ticks = -1;
        for (int i = 0; i < args.length - 1; i++) if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
        MinecraftServer server = start();
        System.out.println("Server started");
        server.runServer(ticks);
        System.out.println("Server stopped after " + server.getTickCount() + " ticks");
    }

    public static MinecraftServer start() {
        loadMods();
        return new MinecraftServer();
    }

    /** The vanilla content, then every mod's main entrypoint. */
    public static void loadMods() {
        Bootstrap.bootStrap();
        FabricLoader.getInstance().invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
    }
}
