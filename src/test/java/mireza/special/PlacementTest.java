/*
 * Places blocks from the server side as fresh survival players made by Game.newPlayer, each test
 * on its own z row so placements stay apart. click puts a stone support at y 100 and clicks its
 * top face, so whatever is placed lands at y 101, where at reads it back. The last two tests
 * follow light instead: the packets recorded on each player's connection and the positions
 * recorded by the light engine.
 */
package mireza.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundLightUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Survival players clicking on stone at y 100, x and z 2000..2400. */
class PlacementTest {
    /**
     * Stands a new survival player on the block centre above the support at x, z; yaw and pitch
     * decide how view-dependent blocks turn.
     */
    private static ServerPlayer player(int x, int z, float yaw, float pitch) {
        var p = Game.newPlayer(net.minecraft.world.level.GameType.SURVIVAL);
        p.connection.teleport(x + 0.5, 101, z + 0.5, yaw, pitch);
        return p;
    }

    /**
     * Flag 2 sends the stone to clients without neighbour updates. The hit is the centre of the
     * support's top face, so the result is what useItemOn reports for placing on top of it.
     */
    private static InteractionResult click(ServerPlayer p, ItemStack stack, int x, int z) {
        var support = new BlockPos(x, 100, z);
        p.level().setBlock(support, Blocks.STONE.defaultBlockState(), 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return p.gameMode.useItemOn(p, p.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(x + 0.5, 101, z + 0.5), Direction.UP, support, false));
    }

    private static BlockState place(ServerPlayer p, ItemStack stack, int x, int z) {
        assertEquals(InteractionResult.SUCCESS, click(p, stack, x, z));
        return at(x, z);
    }

    private static BlockState at(int x, int z) { return Game.server().overworld().getBlockState(new BlockPos(x, 101, z)); }

    /**
     * Parses "key=value,key=value" into a sorted map; a pair without "=" throws, and a repeated
     * key keeps its last value.
     */
    private static BlockItemStateProperties props(String text) {
        var map = new java.util.TreeMap<String, String>();
        for (String pair : text.split(",")) map.put(pair.split("=")[0], pair.split("=")[1]);
        return new BlockItemStateProperties(map);
    }

    private static BlockState state(Block block, String properties) { return props(properties).apply(block.defaultBlockState()); }

    /**
     * Count 2 lets a test see that one placement uses exactly one item.
     */
    private static ItemStack special(String block) { return new ItemStack(BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse("mireza_special:block_minecraft_" + block)), 2); }

    /**
     * Takes the first catalogue entry for block whose stored state equals stored and copies its
     * stack, because build hands out the same cached list each time and placing shrinks the stack.
     */
    private static ItemStack entry(Block block, String stored) {
        return StateCatalog.build().stream().filter(e -> e.state().is(block) && e.stack().get(DataComponents.BLOCK_STATE).equals(props(stored))).findFirst().orElseThrow().stack().copy();
    }

    /**
     * Every recorded packet is cast to a light update, so any other packet sent to the player
     * fails here; sorting by x then z matches the row-major list the light test builds.
     */
    private static List<ChunkPos> lightFor(ServerPlayer p) {
        return p.connection.sent.stream().map(c -> ((ClientboundLightUpdatePacket) c).chunk()).sorted(java.util.Comparator.comparing(ChunkPos::x).thenComparing(ChunkPos::z)).toList();
    }

    /**
     * Yaw 90 gives facing=east, one of the two items is used, and only the piston's own place
     * sound is played; a stored BLOCK_STATE then wins over the view.
     */
    @Test
    void specialItemFacesThePlayerAndUsesOneItem() {
        var p = player(2000, 2000, 90, 0);
        var stack = special("piston");
        var sounds = p.level().playedSounds;
        int played = sounds.size();
        assertEquals(state(Blocks.PISTON, "facing=east"), place(p, stack, 2002, 2000));
        assertEquals(1, stack.getCount());
        assertEquals(List.of(Blocks.PISTON.defaultBlockState().getSoundType().getPlaceSound()), sounds.subList(played, sounds.size()));
        stack.set(DataComponents.BLOCK_STATE, props("facing=down,extended=true"));
        assertEquals(state(Blocks.PISTON, "facing=down,extended=true"), place(p, stack, 2004, 2000));
    }

    @Test
    void specialPlacementSkipsSurvivalAndFailsWhereBlocked() {
        // Looking down: tall seagrass places its default lower half; a wall torch faces by the yaw, hung on nothing.
        var p = player(2000, 2020, 0, 90);
        assertEquals(state(Blocks.TALL_SEAGRASS, "half=lower"), place(p, special("tall_seagrass"), 2002, 2020));
        assertEquals(state(Blocks.WALL_TORCH, "facing=north"), place(p, special("wall_torch"), 2004, 2020));
        // A gold block already at the target is not replaced: the click fails and both the block
        // and the count of 2 stay.
        p.level().setBlock(new BlockPos(2006, 101, 2020), Blocks.GOLD_BLOCK.defaultBlockState(), 2);
        var stack = special("piston");
        assertEquals(InteractionResult.FAIL, click(p, stack, 2006, 2020));
        assertEquals(Blocks.GOLD_BLOCK.defaultBlockState(), at(2006, 2020));
        assertEquals(2, stack.getCount());
    }

    /**
     * Stored properties are kept and the rest follow the view, so yaw 90 turns the stairs west and
     * the door east.
     */
    @Test
    void stateItemPlacesCatalogueStatesInTheirOwnOrientation() {
        var p = player(2000, 2040, 90, 0);
        assertEquals(state(Blocks.OAK_STAIRS, "waterlogged=true,facing=west,half=bottom"), place(p, entry(Blocks.OAK_STAIRS, "waterlogged=true"), 2002, 2040));
        assertEquals(state(Blocks.IRON_DOOR, "half=upper,open=true,facing=east"), place(p, entry(Blocks.IRON_DOOR, "half=upper,open=true"), 2004, 2040));
    }

    @Test
    void stateItemDropsAutomaticPropertiesAndRejectsMalformed() {
        // A stored automatic facing is dropped; a sign turns by the yaw.
        var p = player(2000, 2060, 90, 0);
        var head = entry(Blocks.PISTON_HEAD, "short=true,type=sticky");
        head.set(DataComponents.BLOCK_STATE, props("short=true,type=sticky,facing=west"));
        assertEquals(state(Blocks.PISTON_HEAD, "short=true,type=sticky,facing=east"), place(p, head, 2002, 2060));
        // Yaw 90 gives rotation 12: (180 + 90) × 16 / 360 = 12 of the sign's 16 steps.
        assertEquals(state(Blocks.OAK_SIGN, "waterlogged=true,rotation=12"), place(p, entry(Blocks.OAK_SIGN, "waterlogged=true"), 2004, 2060));
        int x = 2006;
        // A null id leaves the stack with no custom data at all. The others store a malformed, air
        // or unknown id. Each case gets new seagrass two blocks further east, starting at x 2008,
        // and must fail, leaving the seagrass and both items.
        for (String id : new String[] {null, "BAD ID", "minecraft:air", "no:such_block"}) {
            var malformed = new ItemStack(SpecialItems.STATE_ITEM, 2);
            var tag = new net.minecraft.nbt.CompoundTag();
            tag.putString("block", id);
            if (id != null) malformed.set(DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag));
            p.level().setBlock(new BlockPos(x += 2, 101, 2060), Blocks.SEAGRASS.defaultBlockState(), 2);
            assertEquals(InteractionResult.FAIL, click(p, malformed, x, 2060), id);
            assertEquals(Blocks.SEAGRASS.defaultBlockState(), at(x, 2060), id);
            assertEquals(2, malformed.getCount(), id);
        }
    }

    /**
     * verify runs its direction checks with a creative player, and the test expects it to return
     * 72.
     */
    @Test
    void directionChecksPassWithWallSignsClickedOnTopAndBottomFaces() throws Exception {
        // Nothing holds a wall sign clicked from above or below: it is still placed, turned by the view.
        assertEquals(72, DirectionContracts.verify(Game.newPlayer(net.minecraft.world.level.GameType.CREATIVE)));
    }

    /**
     * Flag 3 also notifies neighbours, so the state is read back before asking it for the pick
     * stack without block-entity data.
     */
    private static ItemStack pick(BlockState state, int x) {
        var level = Game.server().overworld();
        var pos = new BlockPos(x, 101, 2080);
        level.setBlock(pos, state, 3);
        return level.getBlockState(pos).getCloneItemStack(level, pos, false);
    }

    /**
     * The catalogue stack stores no facing, yet the pick adds the full state string, facing
     * included, as custom model data.
     */
    @Test
    void pickGivesTheCatalogueStackWithTheStatesModel() {
        var expected = entry(Blocks.PISTON_HEAD, "short=true,type=sticky");
        expected.set(DataComponents.CUSTOM_MODEL_DATA, new net.minecraft.world.item.component.CustomModelData(List.of(), List.of(), List.of("facing=up,short=true,type=sticky"), List.of()));
        assertTrue(ItemStack.isSameItemSameComponents(expected, pick(state(Blocks.PISTON_HEAD, "facing=up,short=true,type=sticky"), 2000)));
        // Not catalogued: the game's pick.
        assertEquals(Items.PISTON, pick(Blocks.PISTON.defaultBlockState(), 2002).getItem());
        assertEquals(Items.STONE, pick(Blocks.STONE.defaultBlockState(), 2004).getItem());
    }

    /**
     * Block 2200, 2200 lies in chunk 137, 137, so the torch marks chunks 136..138 both ways, and
     * far at chunk 562 tracks none. Placing sends nothing at once. After two ticks the clicker
     * gets one packet per chunk, nine in all, and the edge gets the three with x 138, indices 6..8
     * of the row-major list.
     */
    @Test
    void lightSourceSendsOnePacketPerTrackedChunkAtTickEnd() {
        Game.server().tickServer();
        // The torch marks chunks 136..138; the edge tracks x 138 only.
        ServerPlayer clicker = player(2198, 2200, 90, 0), edge = player(2376, 2200, 0, 0), far = player(9000, 2200, 0, 0);
        place(clicker, special("wall_torch"), 2200, 2200);
        assertEquals(List.of(), lightFor(clicker));
        Game.server().tickServer();
        Game.server().tickServer();
        var all = new ArrayList<ChunkPos>();
        for (int x = 136; x <= 138; x++) for (int z = 136; z <= 138; z++) all.add(new ChunkPos(x, z));
        assertEquals(all, lightFor(clicker));
        assertEquals(all.subList(6, 9), lightFor(edge));
        assertEquals(List.of(), lightFor(far));
    }

    /**
     * Collects the positions each setBlock adds to the light engine's checked list; a
     * light-relevant change rechecks the block and then its six neighbours in the order of around.
     */
    @Test
    void lightChangeRechecksTheBlockAndItsNeighbours() {
        var level = Game.server().overworld();
        var checked = level.getChunkSource().getLightEngine().checked;
        var pos = new BlockPos(2000, 101, 2120);
        List<BlockPos> around = List.of(pos, pos.below(), pos.above(), pos.north(), pos.south(), pos.west(), pos.east());
        var rechecks = new ArrayList<List<BlockPos>>();
        for (Block block : List.of(Blocks.STONE, Blocks.GOLD_BLOCK, Blocks.GOLD_BLOCK, Blocks.GLOWSTONE)) {
            int before = checked.size();
            level.setBlock(pos, block.defaultBlockState(), 3);
            rechecks.add(List.copyOf(checked.subList(before, checked.size())));
        }
        // Stone to gold keeps light properties; gold to gold is no change.
        assertEquals(List.of(around, List.of(), List.of(), around), rechecks);
    }
}
