// Stand-in for Minecraft: block items with the game's placement flow.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    public Block getBlock() { return block; }

    public void registerBlocks(Map<Block, Item> blocks, Item item) { blocks.put(getBlock(), item); }

    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    /** The game's flow: placement state, placement, the stack's block_state, sound, one item used. */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = getPlacementState(context);
        if (state == null || !placeBlock(context, state)) return InteractionResult.FAIL;
        // After placing, this skips block entity data, the block's setPlacedBy, the placement game
        // event and advancement triggers, which the game's place runs.
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockItemStateProperties requested = context.getItemInHand().get(DataComponents.BLOCK_STATE);
        BlockState placed = level.getBlockState(pos);
        if (requested != null && placed.is(state.getBlock()) && requested.apply(placed) != placed) level.setBlock(pos, requested.apply(placed), 2);
        level.playSound(context.getPlayer(), pos, getPlaceSound(state), SoundSource.BLOCKS, (state.getSoundType().getVolume() + 1.0F) / 2.0F, state.getSoundType().getPitch() * 0.8F);
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.SUCCESS;
    }

    protected SoundEvent getPlaceSound(BlockState state) { return state.getSoundType().getPlaceSound(); }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = getBlock().getStateForPlacement(context);
        return state != null && canPlace(context, state) ? state : null;
    }

    protected boolean mustSurvive() { return true; }

    protected boolean canPlace(BlockPlaceContext context, BlockState state) {
        // Makes no check for entities in the way, which the game's canPlace also requires.
        return !mustSurvive() || state.canSurvive(context.getLevel(), context.getClickedPos());
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) { return context.getLevel().setBlock(context.getClickedPos(), state, 11); }
}
