// Stand-in for Minecraft: the client's connection.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();
    private final ClientAdvancements advancements = new ClientAdvancements();

    /**
     * This gives the built-in registries, whereas Minecraft's listener uses the ones the server
     * sent.
     */
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.BUILT_IN; }
    public PlayerInfo getPlayerInfo(UUID id) { return playerInfos.get(id); }
    public void addPlayerInfo(PlayerInfo info) { playerInfos.put(info.getProfile().id(), info); }
    /** The server's word on a player's game mode. */
    public void handleGameModeChange(UUID id, net.minecraft.world.level.GameType mode) { playerInfos.get(id).setGameMode(mode); }

    public ClientAdvancements getAdvancements() { return advancements; }
}
