// Stand-in for Minecraft: the client's player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) { super(level, profile); this.connection = connection; }

    /** The mode the player info says. */
    @Override public GameType gameMode() {
        PlayerInfo info = connection.getPlayerInfo(getUUID());
        return info == null ? null : info.getGameMode();
    }
}
