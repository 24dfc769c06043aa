// Stand-in for Minecraft: server players.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;

/**
 * Sends no game-mode packet to the client, unlike the game's setGameMode.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final MinecraftServer server;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = server; }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override public GameType gameMode() { return gameType; }

    public void setGameMode(GameType type) {
        gameType = type;
        type.updatePlayerAbilities(getAbilities());
    }

    /**
     * Built from the current chunk on each call, where the game returns the view the chunk map
     * last stored.
     */
    public ChunkTrackingView getChunkTrackingView() { return new ChunkTrackingView(new ChunkPos(blockPosition().getX() >> 4, blockPosition().getZ() >> 4), server.getPlayerList().getViewDistance()); }

    @Override public void sendOverlayMessage(Component message) { connection.send(new ClientboundSetActionBarTextPacket(message)); }
}
