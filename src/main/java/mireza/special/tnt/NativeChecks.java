/*
 * Runs an in-game self-test of the TNT emitter block, one server tick at a time, while the
 * astra.tntEmitter.test system property is set. install registers a tick handler that calls step,
 * which at fixed tick counts builds fixtures, clicks and pushes emitters, and asserts results
 * through check. The public hooks spawned and exploded receive each emitted TNT and compare it
 * against the fixed offsets in oracle. spawned fills EXPECTED and EMITTER_POS and exploded drains
 * them, while CHECKS, SPAWNS and BLASTS feed the JSON report that finish writes before halting the
 * server. In the "reload" mode, step only inspects the emitter at SAVED, which the default mode
 * places at tick 250.
 */
package mireza.special.tnt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import mireza.special.PresetContracts;
import mireza.special.StateCatalog;

public final class NativeChecks {
    /**
     * Labels of passed checks, in order; finish writes them as the report's checks array.
     */
    private static final List<String> CHECKS = new ArrayList<>();
    /**
     * One JSON row per emitted TNT, appended by spawned; step counts the entries to detect
     * emissions and to measure the 10 GT spacing.
     */
    private static final List<JsonObject> SPAWNS = new ArrayList<>();
    private static final List<JsonObject> BLASTS = new ArrayList<>();
    /**
     * Keyed by TNT UUID: the spawn target and emitter position recorded by spawned and removed by
     * exploded, so an empty EXPECTED at tick 266 means every recorded TNT exploded.
     */
    private static final Map<UUID, Vec3> EXPECTED = new HashMap<>();
    private static final Map<UUID, BlockPos> EMITTER_POS = new HashMap<>();
    /**
     * STATIC holds the emitter of the mirrored fixture; SAVED holds the enabled emitter that the
     * reload mode inspects.
     */
    private static final BlockPos STATIC = new BlockPos(32, 203, 16), SAVED = new BlockPos(192, 220, 192);
    /**
     * Fixture blocks placed around STATIC, in insertion order; a repeated position would overwrite
     * an entry and drop the size below 31.
     */
    private static final Map<BlockPos, BlockState> SOURCE31 = new LinkedHashMap<>();

    /**
     * ticks counts END_SERVER_TICK calls and schedules every stage in step; offCount snapshots
     * SPAWNS.size() when an emitter is switched off; movingSamples counts spawns made while the
     * emitter was a moving piston block.
     */
    private static int ticks, offCount, movingSamples;
    private static boolean complete;
    /**
     * Creative player used by click; it is null until bootstrap, or the reload branch at tick 40,
     * creates it.
     */
    private static Player player;
    private static BlockPos movingOrigin;
    private static Direction movingDirection;

    /**
     * Becomes false once finish has run, so it reports whether the test is still in progress.
     */
    public static boolean running() { return System.getProperty("astra.tntEmitter.test") != null && !complete; }
    /**
     * A failing check throws AssertionError, which the tick handler in install catches and passes
     * to finish, so the run ends at the first failure.
     */
    private static void check(boolean ok, String label) { if (!ok) throw new AssertionError(label); CHECKS.add("PASS " + label); }
    private static JsonArray vector(Vec3 v) { JsonArray a = new JsonArray(); a.add(v.x); a.add(v.y); a.add(v.z); return a; }

    /**
     * Expected TNT spawn point for an emitter whose block corner is origin. The y offset is the
     * same in every case, and mirrored swaps the lateral component: for example EAST has z 0.51
     * unmirrored and 0.49 mirrored. The values are literal numbers, independent of
     * EmitterClock.target, which bootstrap compares against them.
     */
    private static Vec3 oracle(Vec3 origin, Direction facing, boolean mirrored) {
        if (mirrored) return switch (facing) {
            case EAST -> origin.add(0.990000009536743, -0.88880225817856, 0.490000009536743);
            case SOUTH -> origin.add(0.509999990463257, -0.88880225817856, 0.990000009536743);
            case WEST -> origin.add(0.009999990463257, -0.88880225817856, 0.509999990463257);
            case NORTH -> origin.add(0.490000009536743, -0.88880225817856, 0.009999990463257);
            default -> throw new AssertionError("non-horizontal emitter");
        };
        return switch (facing) {
            case EAST -> origin.add(0.990000009536743, -0.88880225817856, 0.509999990463257);
            case SOUTH -> origin.add(0.490000009536743, -0.88880225817856, 0.990000009536743);
            case WEST -> origin.add(0.009999990463257, -0.88880225817856, 0.490000009536743);
            case NORTH -> origin.add(0.509999990463257, -0.88880225817856, 0.009999990463257);
            default -> throw new AssertionError("non-horizontal emitter");
        };
    }

    /**
     * Checks one emitted TNT. The block at p may be a moving piston mid-push, so the moved state
     * supplies FACING and MIRRORED. The target must match oracle within 1e-11, and the TNT must
     * have fuse 1, no gravity and zero velocity.
     */
    public static void spawned(ServerLevel world, BlockPos p, Vec3 origin, Vec3 target, PrimedTnt tnt) {
        BlockState live = world.getBlockState(p).is(Blocks.MOVING_PISTON)
                ? ((PistonMovingBlockEntity)world.getBlockEntity(p)).getMovedState() : world.getBlockState(p);
        check(target.distanceTo(oracle(origin, live.getValue(TntEmitterBlock.FACING), live.getValue(TntEmitterBlock.MIRRORED))) < 1.0E-11, "independent eight-orientation spawn offset");
        check(tnt.getFuse() == 1 && tnt.isNoGravity() && tnt.getDeltaMovement().equals(Vec3.ZERO), "real TNT fuse1 zero velocity no gravity");
        EXPECTED.put(tnt.getUUID(), target); EMITTER_POS.put(tnt.getUUID(), p);
        // GT is the game time; moving marks spawns made while the emitter was being pushed.
        JsonObject row = new JsonObject(); row.addProperty("GT", world.getGameTime()); row.add("origin", vector(origin)); row.add("target", vector(target)); row.addProperty("moving", world.getBlockState(p).is(Blocks.MOVING_PISTON)); row.addProperty("uuid", tnt.getUUID().toString());
        // facing and mirrored are added after the row is in SPAWNS; the list holds the same
        // object, so both still appear in the report.
        SPAWNS.add(row); row.addProperty("facing", live.getValue(TntEmitterBlock.FACING).getName()); row.addProperty("mirrored", live.getValue(TntEmitterBlock.MIRRORED));
        // Counted for finishMove, which requires at least index+1 moving spawns after each push.
        if (row.get("moving").getAsBoolean()) movingSamples++;
    }

    /**
     * Verifies a TNT at its blast: it must not have moved from its spawn target, and the emitter
     * that made it must still yield that target from where it is now.
     */
    public static void exploded(PrimedTnt tnt) {
        // remove rather than get, so a UUID seen twice, or never spawned, gives a null expected
        // and fails the check before anything else is read.
        Vec3 expected = EXPECTED.remove(tnt.getUUID());
        check(expected != null && tnt.position().distanceTo(expected) < 1.0E-11, "natural TNT blast retains exact spawn coordinate");
        BlockPos source = EMITTER_POS.remove(tnt.getUUID());
        BlockState sourceState = tnt.level().getBlockState(source); Vec3 liveOrigin = new Vec3(source.getX(), source.getY(), source.getZ());
        // If the emitter is still mid-push, its anchor is the block position plus the piston
        // entity's offset at partial tick 1.0, and the moved state gives its orientation.
        if (sourceState.is(Blocks.MOVING_PISTON) && tnt.level().getBlockEntity(source) instanceof PistonMovingBlockEntity moving) {
            sourceState = moving.getMovedState(); liveOrigin = liveOrigin.add(moving.getXOff(1.0F), moving.getYOff(1.0F), moving.getZOff(1.0F));
        }
        check(sourceState.is(TntEmitterMod.BLOCK) && expected.distanceTo(oracle(liveOrigin, sourceState.getValue(TntEmitterBlock.FACING), sourceState.getValue(TntEmitterBlock.MIRRORED))) < 1.0E-11, "actual blast-time emitter anchor still matches fixed offset");
        // natural_blast_center raises the entity position by a sixteenth of its bounding-box
        // height; blast_time_emitter_origin is added after the row enters BLASTS.
        JsonObject row = new JsonObject(); row.addProperty("GT", tnt.level().getGameTime()); row.add("entity_position", vector(tnt.position())); row.add("natural_blast_center", vector(tnt.position().add(0.0D, tnt.getBbHeight() * 0.0625D, 0.0D))); row.addProperty("uuid", tnt.getUUID().toString());
        BLASTS.add(row); row.add("blast_time_emitter_origin", vector(liveOrigin));
    }

    /**
     * Simulates a click on the top face at the block centre through the block state's own
     * handlers. With held set it goes through useItemOn with a stone stack in the main hand,
     * otherwise through useWithoutItem. player must already be set.
     */
    private static InteractionResult click(ServerLevel world, BlockPos p, boolean held) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(p), Direction.UP, p, false);
        return held ? world.getBlockState(p).useItemOn(new ItemStack(Items.STONE), world, player, InteractionHand.MAIN_HAND, hit)
                : world.getBlockState(p).useWithoutItem(world, player, hit);
    }

    /**
     * Builds an emitter state. phase is reduced with floorMod into 0..9, so a game time of 12345
     * gives PHASE 5 and -3 gives 7.
     */
    private static BlockState emitter(boolean enabled, Direction facing, long phase) {
        return TntEmitterMod.BLOCK.defaultBlockState().setValue(TntEmitterBlock.ENABLED, enabled).setValue(TntEmitterBlock.FACING, facing).setValue(TntEmitterBlock.PHASE, Math.floorMod(phase, 10));
    }

    /**
     * Reads the named array from the bundled source31 fixture on each call; a missing resource
     * fails requireNonNull, and any error is rethrown unchecked.
     */
    private static List<JsonObject> fixture(String key) {
        try (InputStream in = NativeChecks.class.getResourceAsStream("/tnt-emitter-source31.json")) {
            JsonObject root = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(in), StandardCharsets.UTF_8)).getAsJsonObject();
            List<JsonObject> result = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray(key)) result.add(e.getAsJsonObject());
            return result;
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Turns a row's state object into block-state text such as
     * minecraft:piston[facing=north,extended=false] and parses it against the block registry; the
     * properties keep the JSON object's order.
     */
    private static BlockState state(JsonObject row, ServerLevel world) {
        JsonObject s = row.getAsJsonObject("state"); String text = s.get("Name").getAsString();
        if (s.has("Properties")) text += "[" + s.getAsJsonObject("Properties").entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().getAsString()).collect(Collectors.joining(",")) + "]";
        try { return BlockStateParser.parseForBlock(world.holderLookup(Registries.BLOCK), text, false).blockState(); }
        catch (Exception error) { throw new RuntimeException(error); }
    }

    /**
     * Reads pos as a three-element integer array of x, y and z.
     */
    private static BlockPos pos(JsonObject row) { JsonArray p = row.getAsJsonArray("pos"); return new BlockPos(p.get(0).getAsInt(), p.get(1).getAsInt(), p.get(2).getAsInt()); }

    /**
     * Runs once, at tick 40 in the default mode. It creates the player, checks static block
     * properties and catalogue entries, then checks orientation maths and piston behaviour on
     * placed fixtures.
     */
    private static void bootstrap(MinecraftServer server) throws Exception {
        // An anonymous Player subclass that overrides gameMode to report CREATIVE and is allowed
        // to build.
        ServerLevel w = server.overworld(); player = new Player(w, new GameProfile(UUID.randomUUID(), "EmitterNative")) { public GameType gameMode() { return GameType.CREATIVE; } }; player.getAbilities().mayBuild = true;
        // The check(true, ...) only records a label; it passes whenever PresetContracts.verify
        // returns without throwing.
        PresetContracts.verify(server); check(true, "existing special-items preset codec/network regression");
        check(StateCatalog.build().stream().noneMatch(e -> e.state().is(TntEmitterMod.BLOCK)), "no enabled/phase emitter presets or missing state icons");
        check(StateCatalog.pickedStack(TntEmitterMod.BLOCK.defaultBlockState().setValue(TntEmitterBlock.ENABLED, true), new ItemStack(TntEmitterMod.ITEM)).is(TntEmitterMod.ITEM), "middle pick returns actual emitter item");
        check(TntEmitterMod.BLOCK.getExplosionResistance() == Float.MAX_VALUE, "maximum explosive resistance");
        check(TntEmitterMod.BLOCK.defaultBlockState().getPistonPushReaction() == PushReaction.PUSH_PULL, "normal vanilla piston reaction");
        check(TntEmitterMod.BLOCK.getStateDefinition().getPossibleStates().stream().noneMatch(BlockBehaviour.BlockStateBase::hasBlockEntity), "all emitter states have no BlockEntity");
        BlockState def = TntEmitterMod.BLOCK.defaultBlockState(); check(def.getValue(TntEmitterBlock.FACING) == Direction.WEST && def.getValue(TntEmitterBlock.MIRRORED) && !def.getValue(TntEmitterBlock.ENABLED), "newly placed default exactly FRONT_BACK mirror and OFF");
        // For all four horizontal facings and both mirror parities, EmitterClock.target must match
        // oracle. Every mirror and rotation of the state must also move the target the way the
        // same transform moves a point in the unit block.
        for (Direction facing : List.of(Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.NORTH)) for (boolean parity : List.of(false, true)) {
            BlockState s = emitter(true, facing, 7).setValue(TntEmitterBlock.MIRRORED, parity); Vec3 v = oracle(Vec3.ZERO, facing, parity);
            check(EmitterClock.target(Vec3.ZERO, facing, parity).distanceTo(v) < 1.0E-11, "explicit oracle orientation " + facing + " parity=" + parity);
            for (Mirror mirror : Mirror.values()) {
                // Mirroring reflects inside the unit block: FRONT_BACK maps x to 1-x and
                // LEFT_RIGHT maps z to 1-z, so an x of 0.99 becomes 0.01.
                BlockState changed = s.mirror(mirror); Vec3 expected = switch (mirror) {
                    case NONE -> v; case FRONT_BACK -> new Vec3(1.0D - v.x, v.y, v.z); case LEFT_RIGHT -> new Vec3(v.x, v.y, 1.0D - v.z);
                };
                check(EmitterClock.target(Vec3.ZERO, changed.getValue(TntEmitterBlock.FACING), changed.getValue(TntEmitterBlock.MIRRORED)).distanceTo(expected) < 1.0E-11, "mirror reflects correct axis " + facing + " parity=" + parity + " " + mirror);
                // Mirroring twice must give back the original state, and mirroring must leave
                // ENABLED and PHASE 7 untouched.
                check(changed.mirror(mirror).equals(s) && changed.getValue(TntEmitterBlock.ENABLED) && changed.getValue(TntEmitterBlock.PHASE) == 7, "double mirror restores entire state " + mirror);
                for (Rotation rot : Rotation.values()) {
                    // Rotation about the block centre: CLOCKWISE_90 sends (x, z) to (1-z, x), so
                    // EAST's unmirrored (0.99, 0.51) becomes (0.49, 0.99), which is SOUTH's
                    // unmirrored oracle offset.
                    BlockState turned = changed.rotate(rot); Vec3 rotated = switch (rot) {
                        case NONE -> expected; case CLOCKWISE_90 -> new Vec3(1.0D - expected.z, expected.y, expected.x);
                        case CLOCKWISE_180 -> new Vec3(1.0D - expected.x, expected.y, 1.0D - expected.z); case COUNTERCLOCKWISE_90 -> new Vec3(expected.z, expected.y, 1.0D - expected.x);
                    };
                    check(EmitterClock.target(Vec3.ZERO, turned.getValue(TntEmitterBlock.FACING), turned.getValue(TntEmitterBlock.MIRRORED)).distanceTo(rotated) < 1.0E-11, "mirror then rotation " + facing + " parity=" + parity + " " + mirror + " " + rot);
                }
            }
        }

        // Rebuild the original fixture mirrored across STATIC's X axis.
        for (JsonObject row : fixture("original")) {
            // Fixture coordinates are shifted by (25, 200, 7) and then reflected in x about
            // STATIC, x' = 64 - x, so 30 becomes 34; block states get the matching FRONT_BACK
            // mirror.
            BlockPos p = pos(row).offset(25, 200, 7); BlockState s = state(row, w);
            p = new BlockPos(2 * STATIC.getX() - p.getX(), p.getY(), p.getZ()); s = s.mirror(Mirror.FRONT_BACK);
            if (p.equals(STATIC)) s = TntEmitterMod.BLOCK.defaultBlockState(); // the emitter takes the place of the block at STATIC
            // Flags 2|16 send the change to clients but leave out flag 1's neighbour notifications
            // and, through 16, the neighbour shape updates, so fixture blocks keep the states
            // given.
            w.setBlock(p, s, 2 | 16); SOURCE31.put(p, s);
        }
        // Exactly 31 distinct positions must have been placed, with the emitter at STATIC.
        check(SOURCE31.size() == 31 && w.getBlockState(STATIC).is(TntEmitterMod.BLOCK), "replace original top debris; keep 31 materials");
        BlockPos shift = new BlockPos(100, 100, 100), top = new BlockPos(108, 203, 109);
        // The warm fixture is placed shifted by (100, 100, 100); top is the position inside it
        // that the resolver checks below swap.
        for (JsonObject row : fixture("warm")) w.setBlock(pos(row).offset(shift), state(row, w), 2 | 16);
        for (BlockPos root : List.of(new BlockPos(109, 203, 106), new BlockPos(109, 203, 113))) {
            // For each piston root, the resolver's push list is taken once with the current block
            // at top and once with an emitter there. Both results must be identical, so swapping
            // in the emitter does not change what a piston would move.
            Direction direction = root.getZ() == 106 ? Direction.SOUTH : Direction.NORTH; PistonStructureResolver resolver = new PistonStructureResolver(w, root, direction, true); boolean before = resolver.resolve(); ArrayList<BlockPos> load = new ArrayList<>(resolver.getToPush());
            w.setBlock(top, TntEmitterMod.BLOCK.defaultBlockState(), 2 | 16); PistonStructureResolver resolverAfter = new PistonStructureResolver(w, root, direction, true); boolean after = resolverAfter.resolve();
            check(before == after && load.equals(resolverAfter.getToPush()), "source31 replacement keeps exact resolver load " + direction + " count=" + load.size());
            if (direction == Direction.SOUTH) check(before && load.size() == 12 && load.contains(top), "original top-debris SOUTH package remains exactly12");
            // Debris is put back at top before the next root is resolved.
            w.setBlock(top, Blocks.ANCIENT_DEBRIS.defaultBlockState(), 2 | 16);
        }
    }

    /**
     * Places emitter number index at x = 64 + 24*index with a piston behind it facing the push
     * direction. Facings cycle EAST, SOUTH, WEST, NORTH, and the first four (index < 4) are
     * mirrored.
     */
    private static void startMove(ServerLevel w, int index) {
        movingDirection = switch (index % 4) { case 0 -> Direction.EAST; case 1 -> Direction.SOUTH; case 2 -> Direction.WEST; default -> Direction.NORTH; };
        movingOrigin = new BlockPos(64 + index * 24, 220, 64); BlockPos root = movingOrigin.relative(movingDirection.getOpposite());
        w.setBlock(root, Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, movingDirection), 3);
        // PHASE comes from the next game time modulo 10. Flag 3 adds neighbour updates, so the
        // piston reacts when the redstone block is set above it last.
        w.setBlock(movingOrigin, emitter(true, movingDirection, w.getGameTime() + 1).setValue(TntEmitterBlock.MIRRORED, index < 4), 3);
        EmitterClock.track(w, movingOrigin); w.setBlock(root.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
    }

    /**
     * Runs four ticks after startMove. The emitter must have reached the block one step along the
     * push, still enabled, and an empty-hand click must then switch it off.
     */
    private static void finishMove(ServerLevel w, int index) {
        BlockPos destination = movingOrigin.relative(movingDirection); BlockState s = w.getBlockState(destination);
        check(s.is(TntEmitterMod.BLOCK) && s.getValue(TntEmitterBlock.ENABLED), "enabled generator completes ordinary direct push " + movingDirection);
        // movingSamples is cumulative, so by push index (counting from 0) at least index+1 spawns
        // must have happened while the emitter was moving.
        check(movingSamples >= index + 1, "moving payload emits without losing clock " + movingDirection);
        check(click(w, destination, false) == InteractionResult.SUCCESS && !w.getBlockState(destination).getValue(TntEmitterBlock.ENABLED), "click OFF after moving " + movingDirection);
    }

    /**
     * Called each server tick. Every stage is keyed to an exact ticks value, so stages run once
     * and in tick order, and a check that throws stops the sequence.
     */
    private static void step(MinecraftServer server) throws Exception {
        ServerLevel w = server.overworld(); ticks++;
        // Reload mode: only the emitter at SAVED is inspected, and ticks 40 and 65 are its only
        // stages.
        if (System.getProperty("astra.tntEmitter.test").equals("reload")) {
            if (ticks == 40) {
                player = new Player(w, new GameProfile(UUID.randomUUID(), "EmitterReload")) { public GameType gameMode() { return GameType.CREATIVE; } }; player.getAbilities().mayBuild = true;
                check(w.getBlockState(SAVED).is(TntEmitterMod.BLOCK) && w.getBlockState(SAVED).getValue(TntEmitterBlock.ENABLED), "real saved world reload preserves enabled state");
                check(w.getBlockState(SAVED).getValue(TntEmitterBlock.FACING) == Direction.WEST && w.getBlockState(SAVED).getValue(TntEmitterBlock.MIRRORED), "real reload retains exact FRONT_BACK mirror orientation");
                // At least two spawns and blasts since startup show that the loaded emitter
                // resumed emitting.
                check(SPAWNS.size() >= 2 && BLASTS.size() >= 2, "chunk load reconstructs active emitter and resumes natural TNT");
                // Switching it off and snapshotting the count lets tick 65 show that no further
                // TNT appeared over 25 ticks.
                click(w, SAVED, false); offCount = SPAWNS.size();
            }
            if (ticks == 65) { check(SPAWNS.size() == offCount, "post-reload OFF stays off"); finish(server, null); }
            return;
        }
        // Default-mode timeline: bootstrap at 40, enable at 80, count blasts at 116, disable at
        // 117, pushes from 140 to 214, sticky piston from 230 to 241, and the saved emitter from
        // 250 to 266.
        if (ticks == 40) bootstrap(server);
        if (ticks == 80) { check(SPAWNS.isEmpty(), "default OFF never spawns"); check(click(w, STATIC, true) == InteractionResult.SUCCESS, "held-item main-hand click enables once"); check(w.getBlockState(STATIC).getValue(TntEmitterBlock.ENABLED), "enabled property set by actual interaction"); }
        if (ticks == 116) {
            // After being enabled at tick 80, the emitter must have produced exactly four TNT by
            // tick 116, each of which has already exploded.
            check(SPAWNS.size() == 4 && BLASTS.size() == 4, "four natural blasts across 36GT");
            // Consecutive spawn rows must be exactly 10 game ticks apart.
            for (int i = 1; i < 4; i++) check(SPAWNS.get(i).get("GT").getAsLong() - SPAWNS.get(i - 1).get("GT").getAsLong() == 10L, "exact10GT emission interval");
            check(w.getBlockState(STATIC).is(TntEmitterMod.BLOCK), "generator survives its natural TNT blasts");
            // Each fixture block other than the emitter must still be the same block after the
            // blasts; only the block type is compared, not the full state.
            for (Map.Entry<BlockPos, BlockState> e : SOURCE31.entrySet()) if (!e.getKey().equals(STATIC)) check(w.getBlockState(e.getKey()).getBlock() == e.getValue().getBlock(), "original static source31 material survives " + e.getKey());
        }
        if (ticks == 117) { check(click(w, STATIC, false) == InteractionResult.SUCCESS, "empty-hand click disables"); offCount = SPAWNS.size(); }
        if (ticks == 138) check(SPAWNS.size() == offCount, "OFF produces no extra TNT over21GT");
        // Eight pushes, 10 ticks apart: push i starts at 140+10i and is checked at 144+10i, so the
        // last one starts at 210 and is checked at 214.
        for (int i = 0; i < 8; i++) { if (ticks == 140 + i * 10) startMove(w, i); if (ticks == 144 + i * 10) finishMove(w, i); }
        // A separate sticky-piston rig at x 280, apart from the push rigs, whose origins end at x
        // 232.
        BlockPos root = new BlockPos(280, 220, 64), cargo = root.east();
        // Places a sticky piston facing east with a default, OFF emitter in front of it, then
        // powers the piston.
        if (ticks == 230) { w.setBlock(root, Blocks.STICKY_PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.EAST), 3); w.setBlock(cargo, TntEmitterMod.BLOCK.defaultBlockState(), 3); w.setBlock(root.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3); }
        // After five ticks the emitter must be one block further east; removing the redstone block
        // then makes the piston retract.
        if (ticks == 235) { check(w.getBlockState(cargo.east()).is(TntEmitterMod.BLOCK), "sticky piston pushes emitter normally"); w.setBlock(root.above(), Blocks.AIR.defaultBlockState(), 3); }
        // The retraction must have pulled the emitter back to cargo, still OFF.
        if (ticks == 241) check(w.getBlockState(cargo).is(TntEmitterMod.BLOCK) && !w.getBlockState(cargo).getValue(TntEmitterBlock.ENABLED), "sticky retraction pulls emitter back intact and OFF");
        // Leaves an enabled WEST-facing emitter at SAVED, in the position and orientation that the
        // reload mode checks.
        if (ticks == 250) { w.setBlock(SAVED, emitter(true, Direction.WEST, w.getGameTime() + 1), 3); EmitterClock.track(w, SAVED); }
        // Also requires every TNT recorded by spawned to have been matched by exploded.
        if (ticks == 266) { check(w.getBlockState(SAVED).is(TntEmitterMod.BLOCK) && w.getBlockState(SAVED).getValue(TntEmitterBlock.ENABLED), "active emitter retained for save/reload"); check(EXPECTED.isEmpty(), "all generated TNT reached a real natural blast"); finish(server, null); }
    }

    /**
     * On server start, force-loads chunks x 1..19 and z 0..13 (block x 16..319, z 0..223), which
     * covers STATIC, SAVED and the piston rigs. At the end of each tick it runs step until
     * complete, turning any Throwable into a failing finish.
     */
    public static void install() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> { for (int x = 1; x <= 19; x++) for (int z = 0; z <= 13; z++) server.overworld().setChunkForced(x, z, true); });
        ServerTickEvents.END_SERVER_TICK.register(server -> { if (complete) return; try { step(server); } catch (Throwable error) { finish(server, error); } });
    }

    /**
     * Marks the run complete and writes a report to tnt-emitter-native-<mode>.json in the working
     * directory, then halts the server. The report holds the result, mode, tick count, moving
     * samples, passed checks, and the spawn and blast rows.
     */
    private static void finish(MinecraftServer server, Throwable error) {
        complete = true; JsonObject report = new JsonObject(); report.addProperty("result", error == null ? "PASS" : "FAIL"); report.addProperty("mode", System.getProperty("astra.tntEmitter.test")); report.addProperty("ticks", ticks); report.addProperty("moving_samples", movingSamples); report.add("checks", new Gson().toJsonTree(CHECKS)); report.add("spawns", new Gson().toJsonTree(SPAWNS)); report.add("blasts", new Gson().toJsonTree(BLASTS)); if (error != null) { report.addProperty("error", error.toString()); error.printStackTrace(); }
        // A failed write is only printed, so the server still halts.
        try { Files.writeString(Path.of("tnt-emitter-native-" + System.getProperty("astra.tntEmitter.test") + ".json"), new GsonBuilder().setPrettyPrinting().create().toJson(report)); } catch (Exception e) { e.printStackTrace(); }
        server.halt(false);
    }
}
