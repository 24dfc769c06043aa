/*
 * Forces light to be recalculated around a block whose new state has different light properties,
 * and batches the resulting light updates for clients. refresh queues light checks at the position
 * and its six neighbours. It then records, per level and chunk, the light sections near the change
 * in PENDING, but only for chunks some player tracks. At the end of each level tick, flush takes
 * that level's batch, waits for each chunk's light tasks, and sends one light update packet per
 * chunk on the server thread to the players tracking it. initialize must run for flush to be
 * hooked in.
 */
package mireza.special;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundLightUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LightEngine;

public final class SpecialLighting {
    /**
     * Weak keys let an unloaded ServerLevel be collected along with its pending sections. The
     * BitSet indices are section indices offset by the light engine's minimum light section.
     */
    private static final Map<ServerLevel, Map<ChunkPos, BitSet>> PENDING = new WeakHashMap<>();

    public static void initialize() {
        ServerTickEvents.END_LEVEL_TICK.register(SpecialLighting::flush);
    }

    public static void changed(Level level, BlockPos pos, BlockState previous, BlockState state) {
        // A change that keeps the same light properties skips all light work.
        if (LightEngine.hasDifferentLightProperties(previous, state)) {
            refresh(level, pos);
        }
    }

    public static void refresh(Level level, BlockPos pos) {
        // Non-server levels are ignored, because only the server level's light engine is updated
        // and sent here.
        if (!(level instanceof ServerLevel world)) {
            return;
        }
        ThreadedLevelLightEngine light = world.getChunkSource().getLightEngine();
        light.checkBlock(pos);
        for (Direction direction : Direction.values()) {
            light.checkBlock(pos.relative(direction));
        }
        // With no players there is nobody to send updates to, but the light checks above are still
        // queued.
        if (world.players().isEmpty()) {
            return;
        }
        // Mark the sections around the change in every chunk within light range that a player tracks
        for (int cx = pos.getX() - 15 >> 4; cx <= pos.getX() + 15 >> 4; cx++) {
            for (int cz = pos.getZ() - 15 >> 4; cz <= pos.getZ() + 15 >> 4; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                Map<ChunkPos, BitSet> worldPending = PENDING.get(world);
                BitSet sections = worldPending == null ? null : worldPending.get(chunk);
                // A chunk already in this tick's map was found tracked earlier, so the player scan
                // runs only the first time a chunk is seen.
                if (sections == null) {
                    if (world.players().stream().noneMatch(p -> p.getChunkTrackingView().contains(chunk.x(), chunk.z()))) {
                        continue;
                    }
                    sections = PENDING.computeIfAbsent(world, w -> new HashMap<>()).computeIfAbsent(chunk, k -> new BitSet());
                }
                // For example, y = -10 with a minimum light section of -5 gives (-10>>4) - (-5) =
                // 4, so sections 3 to 5 are marked. The loop bounds clamp this to the engine's
                // light section range.
                int index = (pos.getY() >> 4) - light.getMinLightSection();
                for (int i = Math.max(0, index - 1); i <= Math.min(light.getLightSectionCount() - 1, index + 1); i++) {
                    sections.set(i);
                }
            }
        }
    }

    private static void flush(ServerLevel world) {
        // Removing the batch first means changes recorded while packets are sent start a fresh
        // batch for the next tick.
        Map<ChunkPos, BitSet> pending = PENDING.remove(world);
        if (pending == null) {
            return;
        }
        ThreadedLevelLightEngine light = world.getChunkSource().getLightEngine();
        for (Map.Entry<ChunkPos, BitSet> entry : pending.entrySet()) {
            ChunkPos chunk = entry.getKey();
            // The bits are copied because the packet is built later, on another callback, and must
            // use a fixed snapshot.
            BitSet sections = (BitSet) entry.getValue().clone();
            // Waiting for the chunk's pending light tasks lets the packet carry recomputed values.
            // execute moves packet building and sending onto the server thread.
            light.waitForPendingTasks(chunk.x(), chunk.z()).thenRun(() -> world.getServer().execute(() -> {
                ClientboundLightUpdatePacket packet = new ClientboundLightUpdatePacket(chunk, light, null, sections);
                for (ServerPlayer player : world.players()) {
                    // Tracking is checked again because players may have moved since the change
                    // was recorded.
                    if (player.getChunkTrackingView().contains(chunk.x(), chunk.z())) {
                        player.connection.send(packet);
                    }
                }
            }));
        }
    }
}
