/*
 * Runs the TNT emitter block on the server of the Game helper: toggling it by clicks, firing every
 * ten ticks, keeping its schedule across a chunk reload and a piston move, the shot point under
 * each mirror and rotation, and a separate server run that writes a JSON report. Time moves only
 * through Game.server().tickServer(), so expected shot times are read from the game time around
 * those calls. Each test works at its own position, at least 100 blocks from the others, so the
 * 4-block search in shots only meets that test's own TNT.
 */
package mireza.special;

import static mireza.special.tnt.TntEmitterBlock.ENABLED;
import static mireza.special.tnt.TntEmitterBlock.FACING;
import static mireza.special.tnt.TntEmitterBlock.MIRRORED;
import static mireza.special.tnt.TntEmitterBlock.PHASE;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.piston.PistonMovingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import mireza.special.tnt.EmitterClock;
import mireza.special.tnt.TntEmitterMod;

/** The TNT emitter: clicks, clock, chunk loads, moving pistons, native check. */
class TntEmitterTest {
    /**
     * Shot offsets from the emitter's minimum corner, in blocks: facing north unmirrored fires at
     * (SIDE, DOWN, 1 - FRONT), and facing west mirrored fires at (1 - FRONT, DOWN, SIDE).
     */
    private static final double SIDE = 0.509999990463257, FRONT = 0.990000009536743, DOWN = -0.88880225817856;

    private static ServerLevel level() { return Game.server().overworld(); }

    private static ServerPlayer player(GameType mode) { ServerPlayer p = Game.newPlayer(mode); p.setPos(3050, 100, 3050); return p; }

    /**
     * Clicks the top face at the center of pos; the stack is put into the hand before useItemOn
     * receives the same stack and hand.
     */
    private static InteractionResult click(ServerPlayer player, BlockPos pos, ItemStack stack, InteractionHand hand) {
        player.setItemInHand(hand, stack);
        return player.gameMode.useItemOn(player, level(), stack, hand, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Texts of the action bar packets recorded on the player's connection, in send order.
     */
    private static List<String> overlays(ServerPlayer player) {
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundSetActionBarTextPacket)
                .map(p -> ((ClientboundSetActionBarTextPacket) p).text().getString()).toList();
    }

    private static List<PrimedTnt> shots(BlockPos pos) {
        return level().getEntities().stream().filter(e -> e instanceof PrimedTnt && e.entityTags().contains(EmitterClock.TAG)
                && e.position().distanceTo(Vec3.atCenterOf(pos)) < 4).map(PrimedTnt.class::cast).toList();
    }

    /** Ticks (at most n) until one TNT is fired near pos: the game time then, or -1. */
    private static long nextShot(BlockPos pos, int n) {
        // Ticks before each check, so a shot on the first tick counts; exactly one shot is
        // required, so a double shot, or a TNT still present from an earlier shot, fails the
        // assertion.
        for (int i = 0; i < n; i++) {
            Game.server().tickServer();
            if (!shots(pos).isEmpty()) { assertEquals(1, shots(pos).size()); return level().getGameTime(); }
        }
        return -1;
    }

    /**
     * The phase is taken floorMod 10, so 23 gives 3 and -1 gives 9; callers pass game time + 1, so
     * an emitter set at time 40 gets phase 1 and fires on the next tick, at 41.
     */
    private static BlockState emitter(Direction facing, boolean mirrored, long phase) {
        return TntEmitterMod.BLOCK.defaultBlockState().setValue(ENABLED, true).setValue(FACING, facing).setValue(MIRRORED, mirrored).setValue(PHASE, (int) Math.floorMod(phase, 10));
    }

    /**
     * Placing the item on the floor gives a disabled emitter facing west, mirrored, phase 0; a
     * main-hand click, even one holding stone, toggles it.
     */
    @Test
    void placedEmitterIsOffAndClicksToggleIt() {
        BlockPos floor = new BlockPos(3000, 100, 3000), pos = floor.above();
        level().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = player(GameType.SURVIVAL), visitor = player(GameType.ADVENTURE);
        assertEquals(InteractionResult.SUCCESS, click(player, floor, new ItemStack(TntEmitterMod.ITEM), MAIN_HAND));
        assertEquals(emitter(Direction.WEST, true, 0).setValue(ENABLED, false), level().getBlockState(pos));
        assertEquals(InteractionResult.SUCCESS, click(player, pos, new ItemStack(Items.STONE), MAIN_HAND));
        BlockState on = level().getBlockState(pos);
        // No tick passes between the click and this check, so the phase is the click's game time +
        // 1, mod 10.
        assertEquals(emitter(Direction.WEST, true, level().getGameTime() + 1), on);
        // Off hand: nothing; a player who may not build: FAIL; empty hand: off.
        assertEquals(InteractionResult.SUCCESS, click(player, pos, new ItemStack(Items.STONE), InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.FAIL, click(visitor, pos, ItemStack.EMPTY, MAIN_HAND));
        // Checked after both the off-hand click and the adventure player's click, so neither of
        // them changed the state.
        assertEquals(on, level().getBlockState(pos));
        assertEquals(InteractionResult.SUCCESS, click(player, pos, ItemStack.EMPTY, MAIN_HAND));
        assertTrue(!level().getBlockState(pos).getValue(ENABLED));
        // The player got exactly two action bar messages, in the order of the two toggles; the
        // visitor got none.
        assertEquals(List.of("TNT 发射器：开", "TNT 发射器：关"), overlays(player));
        assertEquals(List.of(), overlays(visitor));
    }

    /**
     * The first shot comes on the tick after switching on, with fuse 1, no gravity and no motion;
     * one tick later it is gone, the stone floor is air and the emitter remains, and the next shot
     * comes exactly ten ticks after the first.
     */
    @Test
    void emitterFiresEveryTenTicksUntilOff() {
        BlockPos floor = new BlockPos(3100, 100, 3000), pos = floor.above();
        level().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = player(GameType.SURVIVAL);
        click(player, floor, new ItemStack(TntEmitterMod.ITEM), MAIN_HAND);
        click(player, pos, ItemStack.EMPTY, MAIN_HAND);
        long first = nextShot(pos, 1);
        PrimedTnt tnt = shots(pos).getFirst();
        assertTrue(tnt.position().distanceTo(new Vec3(3100 + 1 - FRONT, 101 + DOWN, 3000 + SIDE)) < 1e-9);
        assertTrue(tnt.getFuse() == 1 && tnt.isNoGravity() && tnt.getDeltaMovement().equals(Vec3.ZERO));
        Game.server().tickServer();
        assertTrue(tnt.isRemoved() && level().getBlockState(floor).isAir() && level().getBlockState(pos).is(TntEmitterMod.BLOCK));
        assertEquals(first + 10, nextShot(pos, 20));
        click(player, pos, ItemStack.EMPTY, MAIN_HAND);
        assertEquals(-1, nextShot(pos, 20));
    }

    /**
     * Starts a separate server through net.minecraft.server.Main with astra.tntEmitter.test=first
     * and reads the report it writes into dir; the expected result is FAIL at the quoted assertion
     * after 161 checks that all passed, so a run that gets further or stops sooner fails this
     * test.
     */
    @Test
    void nativeCheckRunsUpToThePistonStructure(@TempDir Path dir) throws Exception {
        String log = Game.run(dir, "", "net.minecraft.server.Main", List.of("-Dastra.tntEmitter.test=first"));
        assertTrue(log.contains("Server stopped after 40 ticks"), log);
        var report = JsonParser.parseString(Files.readString(dir.resolve("tnt-emitter-native-first.json"))).getAsJsonObject();
        assertEquals("FAIL", report.get("result").getAsString());
        assertEquals("java.lang.AssertionError: original top-debris SOUTH package remains exactly12", report.get("error").getAsString());
        var checks = report.getAsJsonArray("checks").asList();
        assertEquals(161, checks.size());
        assertTrue(checks.stream().allMatch(c -> c.getAsString().startsWith("PASS ")));
    }

    /**
     * In each of the 96 cases, the shot point of the mirrored-then-rotated state must match the
     * point moved the same way inside the block: FRONT_BACK maps x to 1 - x, LEFT_RIGHT maps z to
     * 1 - z, and each clockwise quarter turn maps (x, z) to (1 - z, x), so (0.2, 0.7) becomes
     * (0.3, 0.2).
     */
    @Test
    void shotOffsetFollowsEveryMirrorAndRotation() {
        Game.client();
        assertTrue(EmitterClock.target(Vec3.ZERO, Direction.NORTH, false).distanceTo(new Vec3(SIDE, DOWN, 1 - FRONT)) < 1e-12);
        for (Direction facing : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) for (boolean mirrored : List.of(false, true)) {
            Vec3 v = EmitterClock.target(Vec3.ZERO, facing, mirrored);
            for (Mirror mirror : Mirror.values()) for (Rotation rotation : Rotation.values()) {
                Vec3 moved = mirror == Mirror.FRONT_BACK ? new Vec3(1 - v.x, v.y, v.z) : mirror == Mirror.LEFT_RIGHT ? new Vec3(v.x, v.y, 1 - v.z) : v;
                // The ordinal of a Rotation is its number of clockwise quarter turns, so
                // COUNTERCLOCKWISE_90, at ordinal 3, gets three turns.
                for (int i = 0; i < rotation.ordinal(); i++) moved = new Vec3(1 - moved.z, moved.y, moved.x);
                BlockState turned = emitter(facing, mirrored, 3).mirror(mirror).rotate(rotation);
                assertTrue(EmitterClock.target(Vec3.ZERO, turned.getValue(FACING), turned.getValue(MIRRORED)).distanceTo(moved) < 1e-12, facing + " " + mirrored + " " + mirror + " " + rotation);
            }
        }
    }

    /**
     * Blocks at x and z 3200 lie in chunk (200, 200), since 3200 / 16 = 200; setBlock alone starts
     * the emitter, and after the reload it fires within ten ticks at the same game time mod 10, so
     * the schedule follows game time.
     */
    @Test
    void chunkLoadTracksAnEmitterAgain() {
        BlockPos pos = new BlockPos(3200, 100, 3200);
        level().setBlock(pos, emitter(Direction.SOUTH, false, level().getGameTime() + 1), 3);
        long first = nextShot(pos, 1);
        Game.server().tickServer();
        level().unloadChunk(200, 200);
        assertEquals(-1, nextShot(pos, 20));
        level().getChunk(200, 200);
        assertEquals(first % 10, nextShot(pos, 10) % 10);
        // A removed emitter stops.
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(-1, nextShot(pos, 20));
    }

    /**
     * Two moving piston entities head east, the emitter's at pos and the stone's beside it; the
     * first blast clears the floor and the moving stone but not the moving emitter, which lands
     * unchanged and fires ten ticks after the first shot, half a block further east.
     */
    @Test
    void movingEmitterKeepsFiringAndIsBlastProof() {
        BlockPos pos = new BlockPos(3300, 100, 3000), beside = pos.east();
        BlockState emitter = emitter(Direction.EAST, false, level().getGameTime() + 1);
        level().setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        for (BlockPos at : List.of(pos, beside)) {
            level().setBlock(at, Blocks.MOVING_PISTON.defaultBlockState(), 3);
            level().setBlockEntity(new PistonMovingBlockEntity(at, level().getBlockState(at), at == pos ? emitter : Blocks.STONE.defaultBlockState(), Direction.EAST, true, false));
        }
        long first = nextShot(pos, 1);
        // Half-way through its move.
        assertTrue(shots(pos).getFirst().position().distanceTo(new Vec3(3300 - 0.5 + FRONT, 100 + DOWN, 3000 + SIDE)) < 1e-9);
        Game.server().tickServer();
        assertTrue(level().getBlockState(pos).is(Blocks.MOVING_PISTON) && level().getBlockState(pos.below()).isAir() && level().getBlockState(beside).isAir());
        Game.server().tickServer();
        assertEquals(emitter, level().getBlockState(pos));
        assertEquals(first + 10, nextShot(pos, 10));
        assertTrue(shots(pos).getFirst().position().distanceTo(new Vec3(3300 + FRONT, 100 + DOWN, 3000 + SIDE)) < 1e-9);
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        Game.server().tickServer();
    }
}
