package mireza.special;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/**
 * The stand-in game for tests: one client in this JVM, loaded the way the client main loads it,
 * joined to a creative world; and whole games started as their users start them, in their own JVM.
 */
final class Game {
    private static Minecraft client;

    static synchronized Minecraft client() {
        if (client == null) {
            try {
                client = net.minecraft.client.main.Main.start(Files.createTempDirectory("client").toFile());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            client.createWorldOpenFlows().openWorld("test", () -> {});
        }
        return client;
    }

    static MinecraftServer server() { return client().getSingleplayerServer(); }

    static ServerPlayer player() { return server().getPlayerList().getPlayer(client().player.getUUID()); }

    /** A fresh survival player standing at the origin, joined to the test world. */
    static ServerPlayer newPlayer(GameType mode) {
        var player = new ServerPlayer(server(), server().overworld(), new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "Tester"));
        player.setGameMode(mode);
        server().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs a game main (server or client) in its own JVM with the mixin agent, in dir, the class path after classPathPrefix; returns its output. */
    static String run(Path dir, String classPathPrefix, String main, List<String> jvmArgs, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("stubs.jar")));
        command.addAll(jvmArgs);
        command.addAll(List.of("-cp", classPathPrefix + System.getProperty("java.class.path"), main));
        command.addAll(List.of(args));
        File log = dir.resolve("game.log").toFile();
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("game did not stop: " + Files.readString(log.toPath()));
        }
        return Files.readString(log.toPath());
    }
}
