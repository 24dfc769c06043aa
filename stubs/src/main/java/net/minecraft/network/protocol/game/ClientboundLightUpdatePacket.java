// Stand-in for Minecraft: the light update packet.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.lighting.LevelLightEngine;

/**
 * Keeps the engine itself, while Minecraft's packet copies the light data out when it is built.
 */
public record ClientboundLightUpdatePacket(ChunkPos chunk, LevelLightEngine light, BitSet skyYMask, BitSet blockYMask) implements Packet {
}
