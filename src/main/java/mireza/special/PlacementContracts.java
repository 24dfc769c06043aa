/*
 * Runs in-world assertions with a server player and writes a JSON report of the results. It first
 * places every item in SpecialItems.BLOCK_ITEMS on a stone pad. It then checks that three blocks
 * vanish once their neighbors update, that the portal axis comes from the item component, and that
 * each StateCatalog entry places its exact state. It also checks that oak stair facing and half
 * follow the player and the clicked face, compares pick-block stacks, and confirms malformed state
 * items are rejected. Each test uses its own fixed area near y 240 and loads the chunk first; the
 * first broken rule throws AssertionError.
 */
package mireza.special;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class PlacementContracts {
    /**
     * Overwrites the player's main hand, and leaves it holding the last malformed stack. It
     * changes yaw only for the stair test and restores it afterwards. It permanently edits blocks
     * in the test areas and returns the same JSON text it writes to disk.
     */
    public static String verify(ServerPlayer player) throws Exception {
        ServerLevel level = player.level();
        JsonArray placements = new JsonArray();
        int index = 0;
        for (Map.Entry<Item, Block> entry : SpecialItems.BLOCK_ITEMS.entrySet()) {
            // Lays items out on a 16-wide grid spaced 8 blocks apart, so index 17 lands at x 1032,
            // z 1032.
            BlockPos pos = new BlockPos(1024 + index % 16 * 8, 240, 1024 + index / 16 * 8);
            index++;
            // Loads the chunk so the setBlock calls and placement below act on a real chunk.
            level.getChunk(pos);
            // Flag 2 syncs clients without notifying neighbors, so preparing the pad does not
            // itself trigger updates. The cell and the cell above are cleared so leftovers from
            // earlier runs cannot block placement.
            level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 2);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
            level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 2);
            ItemStack stack = new ItemStack(entry.getKey());
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // Simulates a click on the top face of the stone at its top-center, so placement
            // targets pos.
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos.below()).add(0, 0.5, 0), Direction.UP, pos.below(), false);
            // The cast assumes every BLOCK_ITEMS key is a BlockItem; any other item throws
            // ClassCastException.
            InteractionResult result = ((BlockItem) entry.getKey()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit));
            JsonObject item = new JsonObject();
            item.addProperty("item", BuiltInRegistries.ITEM.getKey(entry.getKey()).toString());
            // Compares the block only, not its state properties.
            item.addProperty("placed", level.getBlockState(pos).is(entry.getValue()));
            item.addProperty("result", result.toString());
            placements.add(item);
        }
        JsonArray updateChecks = new JsonArray();
        // These three blocks must place successfully but must not survive a neighbor update.
        for (String id : new String[] {"piston_head", "soul_fire", "nether_portal"}) {
            Block target = BuiltInRegistries.BLOCK.getValue(Identifier.parse("minecraft:" + id));
            // Finds the item mapped to that block; orElseThrow fails if none maps to it.
            Item targetItem = SpecialItems.BLOCK_ITEMS.entrySet().stream().filter(entry -> entry.getValue() == target).findFirst().orElseThrow().getKey();
            // The array size doubles as a counter, giving z 1200, 1208 and 1216.
            BlockPos pos = new BlockPos(1200, 240, 1200 + updateChecks.size() * 8);
            level.getChunk(pos);
            level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 2);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
            ItemStack stack = new ItemStack(targetItem);
            BlockPlaceContext context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos.below()).add(0, 0.5, 0), Direction.UP, pos.below(), false));
            ((BlockItem) targetItem).place(context);
            boolean placed = level.getBlockState(pos).is(target);
            // Flag 3 notifies neighbors, and looping over all six directions also replaces the
            // stone support below with gold.
            for (Direction direction : Direction.values()) {
                level.setBlock(pos.relative(direction), Blocks.GOLD_BLOCK.defaultBlockState(), 3);
            }
            boolean stable = level.getBlockState(pos).is(target);
            JsonObject checked = new JsonObject();
            checked.addProperty("block", id);
            checked.addProperty("placed_before_update", placed);
            checked.addProperty("present_after_update", stable);
            updateChecks.add(checked);
            // Requires present before the updates and gone after them.
            if (!placed || stable) throw new AssertionError("Native update behavior wrong: " + id);
        }
        Item portal = SpecialItems.BLOCK_ITEMS.entrySet().stream().filter(entry -> entry.getValue() == Blocks.NETHER_PORTAL).findFirst().orElseThrow().getKey();
        for (String axis : new String[] {"x", "z"}) {
            ItemStack stack = new ItemStack(portal);
            // The BLOCK_STATE component requests the axis; the x portal goes at z 1300 and the z
            // portal at z 1308.
            stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("axis", axis)));
            BlockPos pos = new BlockPos(1300, 240, 1300 + (axis.equals("x") ? 0 : 8));
            level.getChunk(pos);
            level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 2);
            ((BlockItem) portal).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos.below()).add(0, 0.5, 0), Direction.UP, pos.below(), false)));
            if (!level.getBlockState(pos).is(Blocks.NETHER_PORTAL) || !level.getBlockState(pos).getValue(NetherPortalBlock.AXIS).getName().equals(axis)) throw new AssertionError("Portal axis " + axis);
        }
        int stateChecks = 0;
        // A TreeMap keeps the categories string in sorted key order.
        TreeMap<String, Integer> categoryChecks = new TreeMap<>();
        BlockPos statePos = new BlockPos(1400, 240, 1400);
        level.getChunk(statePos);
        for (StateCatalog.Entry entry : StateCatalog.build()) {
            // Every entry reuses statePos, so the three cells are reset each time.
            level.setBlock(statePos.above(), Blocks.AIR.defaultBlockState(), 530);
            level.setBlock(statePos.below(), Blocks.STONE.defaultBlockState(), 530);
            level.setBlock(statePos, Blocks.AIR.defaultBlockState(), 530);
            // Places a copy so the catalog's own stack keeps its count.
            ItemStack special = entry.stack().copy();
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(statePos.below()).add(0, 0.5, 0), Direction.UP, statePos.below(), false);
            ((BlockItem) special.getItem()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, special, hit));
            BlockState placed = level.getBlockState(statePos);
            BlockItemStateProperties requested = special.get(DataComponents.BLOCK_STATE);
            // apply returns the same state object only when every requested property already
            // holds. For example, requesting axis=z on a placed axis=z block yields placed itself.
            if (placed.getBlock() != entry.state().getBlock() || requested.apply(placed) != placed) throw new AssertionError("Wrong catalog state: " + entry.state() + " got " + placed);
            // Properties the catalog marks as automatic must be decided by placement, not pinned
            // in the item's component.
            for (String property : requested.properties().keySet()) if (StateCatalog.automaticProperties(placed.getBlock()).contains(property)) throw new AssertionError("Automatic property still fixed: " + property);
            if (entry.state().getBlock() instanceof DoorBlock && !level.getBlockState(statePos.above()).isAir()) throw new AssertionError("Door created second half");
            // Every slab or stair entry must be waterlogged; a dry one fails the check.
            if ((entry.state().getBlock() instanceof SlabBlock || entry.state().getBlock() instanceof StairBlock) && !entry.state().getValue(BlockStateProperties.WATERLOGGED)) throw new AssertionError("Ordinary dry half added");
            String id = BuiltInRegistries.BLOCK.getKey(entry.state().getBlock()).getPath();
            // Applies to block paths starting with dry_ that contain kelp or seagrass.
            if (id.startsWith("dry_") && (id.contains("kelp") || id.contains("seagrass")) && !level.getFluidState(statePos).isEmpty()) throw new AssertionError("Dry aquatic plant contains water");
            if (entry.state().hasProperty(BlockStateProperties.WATERLOGGED) && entry.state().getValue(BlockStateProperties.WATERLOGGED) && !level.getFluidState(statePos).is(FluidTags.WATER)) throw new AssertionError("Waterlogged state has no water: " + entry.state());
            categoryChecks.merge(entry.category(), 1, Integer::sum);
            stateChecks++;
        }
        ItemStack stair = StateCatalog.build().stream().filter(entry -> entry.state().is(Blocks.OAK_STAIRS)).findFirst().orElseThrow().stack();
        ArrayList<BlockState> stairStates = new ArrayList<>();
        float oldYaw = player.getYRot();
        // Attempt 0 sits on stone at yaw 0, attempt 1 on stone at yaw 90, and attempt 2 hangs
        // under a stone ceiling.
        for (int attempt = 0; attempt < 3; attempt++) {
            BlockPos pos = new BlockPos(1500 + attempt * 4, 240, 1500);
            level.getChunk(pos);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 530);
            boolean top = attempt == 2;
            BlockPos support = top ? pos.above() : pos.below();
            level.setBlock(support, Blocks.STONE.defaultBlockState(), 530);
            player.setYRot(attempt == 1 ? 90 : 0);
            ItemStack item = stair.copy();
            Direction face = top ? Direction.DOWN : Direction.UP;
            // For the ceiling case, clicks the underside of the stone above, so the stair goes
            // into pos below it.
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(support).add(0, top ? -0.5 : 0.5, 0), face, support, false);
            ((BlockItem) item.getItem()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, item, hit));
            BlockState placed = level.getBlockState(pos);
            // Each stair must come out waterlogged even though no water is placed nearby.
            if (!placed.is(Blocks.OAK_STAIRS) || !placed.getValue(BlockStateProperties.WATERLOGGED)) throw new AssertionError("Automatic wet stair failed");
            stairStates.add(placed);
        }
        player.setYRot(oldYaw);
        // Yaw 0 and 90 must give different facings, and floor versus ceiling must give different
        // halves.
        if (stairStates.get(0).getValue(BlockStateProperties.HORIZONTAL_FACING) == stairStates.get(1).getValue(BlockStateProperties.HORIZONTAL_FACING)) throw new AssertionError("Stair direction stayed fixed");
        if (stairStates.get(0).getValue(BlockStateProperties.HALF) == stairStates.get(2).getValue(BlockStateProperties.HALF)) throw new AssertionError("Stair upper/lower stayed fixed");
        int pickChecks = 0;
        for (StateCatalog.Entry entry : StateCatalog.build()) {
            // Uses the player's position only as the pick location; no block is placed for this
            // check.
            ItemStack picked = entry.state().getCloneItemStack(level, player.blockPosition(), false);
            if (!picked.is(SpecialItems.STATE_ITEM)) throw new AssertionError("Pick lost special state: " + entry.state());
            // The picked stack must match StateCatalog.pickedStack, and its BLOCK_STATE must equal
            // the catalog stack's.
            if (!ItemStack.isSameItemSameComponents(picked, StateCatalog.pickedStack(entry.state(), ItemStack.EMPTY))) throw new AssertionError("Pick components mismatch");
            BlockItemStateProperties properties = picked.get(DataComponents.BLOCK_STATE);
            if (!properties.equals(entry.stack().get(DataComponents.BLOCK_STATE))) {
                throw new AssertionError("Pick placement state mismatch");
            }
            pickChecks++;
        }
        // Confirms the special items have not replaced the vanilla piston item mapping.
        if (Blocks.PISTON.asItem() != Items.PISTON || Blocks.STICKY_PISTON.asItem() != Items.STICKY_PISTON) {
            throw new AssertionError("Vanilla piston item mapping overridden");
        }
        int directionChecks = DirectionContracts.verify(player);
        int malformedChecks = 0;
        // Covers no custom data, an invalid id string, air, and an unregistered id.
        for (String id : new String[] {"missing", "BAD ID", "minecraft:air", "unknown:not_registered"}) {
            ItemStack malformed = new ItemStack(SpecialItems.STATE_ITEM);
            if (!id.equals("missing")) {
                CompoundTag tag = new CompoundTag();
                tag.putString("block", id);
                malformed.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            }
            level.setBlock(statePos, Blocks.AIR.defaultBlockState(), 530);
            player.setItemInHand(InteractionHand.MAIN_HAND, malformed);
            BlockPlaceContext context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, malformed, new BlockHitResult(Vec3.atCenterOf(statePos.below()).add(0, 0.5, 0), Direction.UP, statePos.below(), false));
            InteractionResult result = ((BlockItem) malformed.getItem()).place(context);
            // Placement must return FAIL, leave the cell air, and keep the stack count at 1.
            if (result != InteractionResult.FAIL || !level.getBlockState(statePos).isAir() || malformed.getCount() != 1) throw new AssertionError("Malformed special item was placed/consumed: " + id);
            malformedChecks++;
        }
        JsonObject checks = new JsonObject();
        checks.addProperty("pick_checks", pickChecks);
        checks.addProperty("direction_checks", directionChecks);
        checks.addProperty("state_checks", stateChecks);
        // These flags are literal true because execution reaches here only after their assertions
        // passed.
        checks.addProperty("automatic_stair_facing_and_half", true);
        checks.addProperty("categories", categoryChecks.toString());
        checks.add("placements", placements);
        checks.add("native_neighbor_updates", updateChecks);
        checks.addProperty("portal_axes_verified", true);
        // Counts the BLOCK_ITEMS placements only.
        checks.addProperty("count", placements.size());
        long failed = StreamSupport.stream(placements.spliterator(), false)
                .filter(value -> !value.getAsJsonObject().get("placed").getAsBoolean())
                .count();
        checks.addProperty("failed", failed);
        checks.addProperty("malformed_items_rejected", malformedChecks);
        // Written before the failure check, so the report exists even when placements failed.
        Files.writeString(level.getServer().getServerDirectory().resolve("placement-checks.json"), checks.toString());
        if (failed != 0) throw new AssertionError("Failed placements: " + failed);
        return checks.toString();
    }
}
