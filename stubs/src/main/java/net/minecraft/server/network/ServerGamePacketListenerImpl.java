// Stand-in for Minecraft: a player's connection.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The server side of a player's connection; it keeps what was sent. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet packet) { sent.add(packet); }

    public void teleport(double x, double y, double z, float yaw, float pitch) { player.setPos(x, y, z); player.setYRot(yaw); player.setXRot(pitch); }
}
