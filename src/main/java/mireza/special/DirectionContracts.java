/*
 * Places each directional block from the state catalog six times, once per clicked face, through
 * the normal item-placement path with a simulated player view, and throws AssertionError when the
 * result breaks a rule. Pistons and piston heads must face back toward the player. Wall signs,
 * wall banners, wall skulls and pillars must match the facing, axis or rotation that their own
 * getStateForPlacement gives for the same context. The player's yaw and pitch are overwritten on
 * each run and restored on exit, and the returned value counts the passed checks.
 */
package mireza.special;

import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class DirectionContracts {
    public static int verify(ServerPlayer player) throws Exception {
        ServerLevel level = player.level();
        // Counts passed checks and also picks each test site, so every placement gets a fresh
        // spot.
        int checks = 0;
        float originalYaw = player.getYRot();
        float originalPitch = player.getXRot();
        // yaw/pitch used for each of the six clicked faces
        float[][] views = {{0, 0}, {90, 0}, {180, 0}, {270, 0}, {0, 90}, {0, -90}};
        try {
            for (var entry : StateCatalog.build()) {
                Block block = entry.state().getBlock();
                if (!(block instanceof PistonHeadBlock || block instanceof PistonBaseBlock
                        || block instanceof WallSignBlock || block instanceof WallBannerBlock
                        || block instanceof WallSkullBlock || block instanceof RotatedPillarBlock))
                    continue;
                for (int run = 0; run < 6; run++) {
                    // Sites form rows of 12 spaced 4 blocks apart; for example checks = 13 gives x
                    // = 1600 + 1*4 = 1604 and z = 1600 + 1*4 = 1604.
                    BlockPos target = new BlockPos(1600 + checks % 12 * 4, 240, 1600 + checks / 12 * 4);
                    level.getChunk(target);
                    // Clearing the target and its six neighbours removes leftovers, so the new
                    // stone support is the only solid neighbour.
                    for (Direction side : Direction.values()) level.setBlock(target.relative(side), Blocks.AIR.defaultBlockState(), 530);
                    level.setBlock(target, Blocks.AIR.defaultBlockState(), 530);
                    player.setYRot(views[run][0]);
                    player.setXRot(views[run][1]);
                    // run indexes both views and Direction.values(), so each run pairs one view
                    // with one clicked face; the support sits on the far side so that this face
                    // points at target.
                    Direction clicked = Direction.values()[run];
                    BlockPos support = target.relative(clicked.getOpposite());
                    level.setBlock(support, Blocks.STONE.defaultBlockState(), 530);
                    ItemStack stack = entry.stack().copy();
                    // The hit point is the centre of the support's clicked face: the support's
                    // centre moved half a block along the face normal.
                    BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(support).add(Vec3.atLowerCornerOf(clicked.getUnitVec3i()).scale(0.5)), clicked, support, false);
                    BlockPlaceContext context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit);
                    ((BlockItem) stack.getItem()).place(context);
                    BlockState state = level.getBlockState(target);
                    if (!state.is(block))
                        throw new AssertionError("Directional block not placed: " + block);
                    if (block instanceof PistonHeadBlock || block instanceof PistonBaseBlock) {
                        Direction expected = context.getNearestLookingDirection().getOpposite();
                        if (state.getValue(BlockStateProperties.FACING) != expected)
                            throw new AssertionError("Piston direction: " + state + " expected " + expected);
                    } else {
                        // Only properties named facing, axis or rotation are compared, and only
                        // when the block's own placement logic yields a state of the same block.
                        BlockState nativeState = block.getStateForPlacement(context);
                        if (nativeState != null && nativeState.is(block))
                            for (Property<?> property : state.getProperties())
                                if (Set.of("facing", "axis", "rotation").contains(property.getName())
                                        && !state.getValue(property).equals(nativeState.getValue(property)))
                                    throw new AssertionError("Native orientation differs: " + state + " vs " + nativeState);
                    }
                    checks++;
                    // A second placement reuses the stack with its stored facing set to the
                    // looking direction; the head must still face opposite the look, so placement
                    // overrides the stored value.
                    if (block instanceof PistonHeadBlock) {
                        TreeMap<String, String> old = new TreeMap<>(stack.get(DataComponents.BLOCK_STATE).properties());
                        old.put("facing", context.getNearestLookingDirection().getName());
                        stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(old));
                        level.setBlock(target, Blocks.AIR.defaultBlockState(), 530);
                        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit));
                        if (level.getBlockState(target).getValue(BlockStateProperties.FACING) != context.getNearestLookingDirection().getOpposite())
                            throw new AssertionError("Old head stack remained pinned");
                        checks++;
                    }
                }
            }
        } finally {
            // Runs even when an assertion fails, so the player's view is always put back.
            player.setYRot(originalYaw);
            player.setXRot(originalPitch);
        }
        return checks;
    }
}
