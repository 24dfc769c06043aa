/*
 * Defines the emitter block, whose state holds an enabled flag, a horizontal facing, a firing
 * phase from 0 to 9 and a mirrored flag; the default is disabled, facing west, phase 0, mirrored.
 * Placement always gives the default state, and rotate and mirror turn the facing, with mirror
 * also flipping MIRRORED so the side offset in EmitterClock.target changes sign. A right-click by
 * a player allowed to build toggles the enabled flag and sets the phase so the first shot comes on
 * the next game tick. Enabling or placing an enabled state registers the position with
 * EmitterClock, and disabling leaves the clock to drop it. Explosion hits do nothing to the block.
 */
package mireza.special.tnt;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class TntEmitterBlock extends Block {
	public static final BooleanProperty MIRRORED = BooleanProperty.create("mirrored");
	public static final BooleanProperty ENABLED = BooleanProperty.create("enabled");
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	public static final IntegerProperty PHASE = IntegerProperty.create("phase", 0, 9);

	public TntEmitterBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(ENABLED, false)
				.setValue(FACING, Direction.WEST).setValue(PHASE, 0).setValue(MIRRORED, true));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(ENABLED, FACING, PHASE, MIRRORED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rotation) {
		return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// Mirror.NONE returns the state unchanged; any other mirror rotates the facing and toggles
		// MIRRORED.
		return mirror == Mirror.NONE ? state
				: rotate(state, mirror.getRotation(state.getValue(FACING))).cycle(MIRRORED);
	}

	/**
	 * The empty body means an explosion hit leaves the block in place with no drops.
	 */
	@Override
	protected void onExplosionHit(BlockState state, ServerLevel world, BlockPos pos,
			Explosion explosion, BiConsumer<ItemStack, BlockPos> drops) {
	}

	@Override
	protected void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState,
			boolean moved) {
		// Runs for any enabled state set at a position, including one a piston has finished
		// moving. A repeat track call is harmless because positions are kept in a set.
		if (world instanceof ServerLevel server && state.getValue(ENABLED))
			EmitterClock.track(server, pos);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos,
			Player player, BlockHitResult hit) {
		if (world instanceof ServerLevel server) {
			// Players who may not build get FAIL and the state stays unchanged.
			if (!player.mayBuild()) return InteractionResult.FAIL;
			boolean enabled = !state.getValue(ENABLED);
			BlockState next = state.setValue(ENABLED, enabled)
					.setValue(PHASE, Math.floorMod(server.getGameTime() + 1L, 10));
			// Flag 3 updates neighbours and sends the change to clients.
			server.setBlock(pos, next, 3);
			// Disabling needs no call here: the next tick sees ENABLED false and untracks the
			// position.
			if (enabled) EmitterClock.track(server, pos);
			player.sendOverlayMessage(Component.translatable(
					enabled ? "message.mireza_special.tnt_emitter.on"
							: "message.mireza_special.tnt_emitter.off"));
		}
		// Also returned on the client, where nothing changes.
		return InteractionResult.SUCCESS;
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level world,
			BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The held item is ignored. The main hand acts like an empty-hand use, and the off hand
		// returns SUCCESS without toggling, so one click toggles only once.
		return hand == InteractionHand.MAIN_HAND
				? useWithoutItem(state, world, pos, player, hit) : InteractionResult.SUCCESS;
	}
}
