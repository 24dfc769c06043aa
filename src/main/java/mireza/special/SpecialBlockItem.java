/*
 * Places its block without a survival check, then refreshes lighting at that position.
 * getPlacementState builds the state from the block's default state, orientation taken from the
 * context and any BLOCK_STATE component on the held stack, and keeps it only if canPlace accepts
 * it; place then sets it, plays the sound and uses up one item.
 */
package mireza.special;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SpecialBlockItem extends BlockItem {
	public SpecialBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	public void registerBlocks(Map<Block, Item> blocks, Item item) {
		// Keeps an existing block-to-item mapping, so a block already claimed by another item
		// stays with that item.
		if (!blocks.containsKey(getBlock()))
			super.registerBlocks(blocks, item);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> consumer, TooltipFlag flag) {
		super.appendHoverText(stack, context, display, consumer, flag);
		consumer.accept(Component.translatable("tooltip.mireza_special.no_block_updates").withStyle(ChatFormatting.YELLOW));
		consumer.accept(Component.translatable("tooltip.mireza_special.later_updates").withStyle(ChatFormatting.GRAY));
	}

	/**
	 * Overridable per placement; initialPlacementState takes its default state from the block
	 * returned here.
	 */
	protected Block blockFor(BlockPlaceContext context) {
		return getBlock();
	}

	@Override
	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace())
			return InteractionResult.FAIL;
		var state = getPlacementState(context);
		// A null state means canPlace rejected it, and a false placeBlock means setBlock changed
		// nothing; both fail without sound or item use.
		if (state == null || !placeBlock(context, state))
			return InteractionResult.FAIL;
		var player = context.getPlayer();
		var pos = context.getClickedPos();
		var level = context.getLevel();
		// Volume is averaged with 1 and pitch scaled by 0.8, so volume 1.0 and pitch 1.0 give 1.0
		// and 0.8.
		level.playSound(player, pos, getPlaceSound(state), SoundSource.BLOCKS, (state.getSoundType().getVolume() + 1) / 2, state.getSoundType().getPitch() * 0.8F);
		context.getItemInHand().consume(1, player);
		return InteractionResult.SUCCESS;
	}

	@Override
	protected boolean mustSurvive() {
		return false;
	}

	protected BlockState initialPlacementState(BlockPlaceContext context) {
		var state = blockFor(context).defaultBlockState();
		// Facing is set opposite the player's direction so the front faces them, while AXIS
		// follows the clicked face.
		if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING))
			state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
		else if (state.hasProperty(BlockStateProperties.FACING))
			state = state.setValue(BlockStateProperties.FACING, context.getNearestLookingDirection().getOpposite());
		if (state.hasProperty(BlockStateProperties.AXIS))
			state = state.setValue(BlockStateProperties.AXIS, context.getClickedFace().getAxis());
		// Maps player yaw onto 16 steps with half-step rounding, wrapped by & 15: rotation 0 gives
		// 8, 90 gives 12, and 180 gives 16 & 15 = 0.
		if (state.hasProperty(BlockStateProperties.ROTATION_16))
			state = state.setValue(BlockStateProperties.ROTATION_16, Mth.floor((context.getRotation() + 180.0F) * 16.0F / 360.0F + 0.5F) & 15);
		return state;
	}

	protected BlockItemStateProperties requestedProperties(BlockPlaceContext context) {
		return context.getItemInHand().get(DataComponents.BLOCK_STATE);
	}

	@Override
	protected BlockState getPlacementState(BlockPlaceContext context) {
		var state = initialPlacementState(context);
		var properties = requestedProperties(context);
		// Component values are applied after the orientation, so they override any facing, axis or
		// rotation set above.
		if (properties != null)
			state = properties.apply(state);
		return canPlace(context, state) ? state : null;
	}

	@Override
	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		var level = context.getLevel();
		var pos = context.getClickedPos();
		// Flags without neighbour updates
		var placed = level.setBlock(pos, state, 530);
		// Lighting is refreshed only when setBlock reports a change.
		if (placed)
			SpecialLighting.refresh(level, pos);
		return placed;
	}
}
