/*
 * Keeps a set of emitter block positions for each server level. At the end of each level tick it
 * spawns, next to each enabled emitter whose phase matches the game time modulo 10, a primed TNT
 * with no motion, no gravity and a one-tick fuse. Positions are added by the block's placement and
 * toggle code and by a scan of each loaded chunk. They are removed on chunk unload and server
 * stop, or when a tick finds the chunk unloaded or the block no longer an enabled emitter. An
 * emitter carried by a piston is followed through its moving block entity. install must run once
 * so that these handlers exist.
 */
package mireza.special.tnt;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

public final class EmitterClock {
	/**
	 * WeakHashMap lets a level's set be dropped once nothing else references that level.
	 * LinkedHashSet makes emitters fire in the order they were first tracked.
	 */
	private static final Map<ServerLevel, Set<BlockPos>> ACTIVE = new WeakHashMap<>();

	/**
	 * Added to every TNT that tick spawns.
	 */
	public static final String TAG = "astra_fixed_point_tnt";
	public static final double FORWARD = 0.490000009536743;
	public static final double SIDE = 0.009999990463257;
	public static final double Y_OFFSET = -0.88880225817856;

	public static void track(ServerLevel world, BlockPos pos) {
		// immutable() stops a mutable position passed in from changing the stored set entry later.
		// Adding a position twice has no effect.
		ACTIVE.computeIfAbsent(world, key -> new LinkedHashSet<>()).add(pos.immutable());
	}

	/**
	 * Starts at the block centre, moves FORWARD along facing and SIDE along the clockwise
	 * direction (negated when mirrored), then adds Y_OFFSET to the block's bottom. For example,
	 * with origin (0,0,0), facing NORTH (stepZ -1, right = EAST) and not mirrored, the result is x
	 * = 0.5 + SIDE, y = Y_OFFSET, z = 0.5 - FORWARD.
	 */
	public static Vec3 target(Vec3 blockOrigin, Direction facing, boolean mirrored) {
		Direction right = facing.getClockWise();
		double side = mirrored ? -SIDE : SIDE;
		return blockOrigin.add(0.5D + facing.getStepX() * FORWARD + right.getStepX() * side,
				Y_OFFSET, 0.5D + facing.getStepZ() * FORWARD + right.getStepZ() * side);
	}

	public static void tick(ServerLevel world) {
		Set<BlockPos> positions = ACTIVE.get(world);
		if (positions == null) return;
		// The loop removes entries, so it iterates over a copy.
		for (BlockPos pos : positions.toArray(BlockPos[]::new)) {
			// An entry in an unloaded chunk is dropped here; the CHUNK_LOAD scan re-adds it.
			if (!world.hasChunkAt(pos)) {
				positions.remove(pos);
				continue;
			}
			BlockState state = world.getBlockState(pos);
			Vec3 blockOrigin = new Vec3(pos.getX(), pos.getY(), pos.getZ());
			// An emitter being pushed by a piston keeps firing from its moving position
			if (state.is(Blocks.MOVING_PISTON)
					&& world.getBlockEntity(pos) instanceof PistonMovingBlockEntity moving
					&& !moving.isSourcePiston()) {
				state = moving.getMovedState();
				blockOrigin = blockOrigin.add(moving.getXOff(1.0F), moving.getYOff(1.0F),
						moving.getZOff(1.0F));
			}
			// A broken, replaced or switched-off emitter is untracked here. Turning it on again
			// calls track.
			if (!state.is(TntEmitterMod.BLOCK) || !state.getValue(TntEmitterBlock.ENABLED)) {
				positions.remove(pos);
				continue;
			}
			// PHASE ranges 0–9, so each emitter fires once every 10 game ticks; PHASE 3 fires at
			// times 3, 13, 23 and so on.
			if (Math.floorMod(world.getGameTime(), 10) != state.getValue(TntEmitterBlock.PHASE))
				continue;
			Vec3 spawn = target(blockOrigin, state.getValue(TntEmitterBlock.FACING),
					state.getValue(TntEmitterBlock.MIRRORED));
			PrimedTnt tnt = new PrimedTnt(world, spawn.x, spawn.y, spawn.z, null);
			// Zero motion, no gravity and a one-tick fuse keep the TNT at the point target
			// computed until it explodes.
			tnt.setDeltaMovement(Vec3.ZERO);
			tnt.setNoGravity(true);
			tnt.setFuse(1);
			tnt.addTag(TAG);
			world.addFreshEntity(tnt);
			// Spawns are reported to NativeChecks only while it is running.
			if (NativeChecks.running()) NativeChecks.spawned(world, pos, blockOrigin, spawn, tnt);
		}
	}

	/**
	 * Registers the level tick, a full clear on server stop, and chunk unload and load handlers.
	 */
	public static void install() {
		ServerTickEvents.END_LEVEL_TICK.register(EmitterClock::tick);
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE.clear());
		ServerChunkEvents.CHUNK_UNLOAD.register((world, chunk) -> {
			Set<BlockPos> positions = ACTIVE.get(world);
			if (positions != null) positions.removeIf(
					pos -> pos.getX() >> 4 == chunk.getPos().x()
							&& pos.getZ() >> 4 == chunk.getPos().z());
		});
		ServerChunkEvents.CHUNK_LOAD.register((world, chunk, newlyGenerated) -> {
			LevelChunkSection[] sections = chunk.getSections();
			for (int section = 0; section < sections.length; section++) {
				LevelChunkSection cells = sections[section];
				// maybeHas checks the section palette, so sections without either block are
				// skipped. It can report a false match, so every cell is still checked.
				if (!cells.maybeHas(state -> state.is(TntEmitterMod.BLOCK)
						|| state.is(Blocks.MOVING_PISTON)))
					continue;
				// Maps the section index to world y; with min Y -64, section 5 starts at y = 16.
				int y0 = world.getMinY() + section * 16;
				for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++)
					for (int x = 0; x < 16; x++) {
						BlockState s = cells.getBlockState(x, y, z);
						if (s.is(TntEmitterMod.BLOCK) && s.getValue(TntEmitterBlock.ENABLED)) {
							track(world, new BlockPos(chunk.getPos().getMinBlockX() + x,
									y0 + y, chunk.getPos().getMinBlockZ() + z));
						} else if (s.is(Blocks.MOVING_PISTON)) {
							BlockPos p = new BlockPos(chunk.getPos().getMinBlockX() + x,
									y0 + y, chunk.getPos().getMinBlockZ() + z);
							BlockEntity entity = chunk.getBlockEntity(p);
							// A moving piston is tracked only when it carries an enabled emitter,
							// matching the test in tick.
							if (entity instanceof PistonMovingBlockEntity m
									&& m.getMovedState().is(TntEmitterMod.BLOCK)
									&& m.getMovedState().getValue(TntEmitterBlock.ENABLED))
								track(world, p);
						}
					}
			}
		});
	}
}
