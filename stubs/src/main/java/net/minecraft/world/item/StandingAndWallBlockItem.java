// Stand-in for Minecraft: standing-and-wall block items.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.world.level.block.Block;

/** One item for a standing block and its wall form, like signs and torches. */
public class StandingAndWallBlockItem extends BlockItem {
    private final Block wallBlock;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Properties properties) { super(block, properties); this.wallBlock = wallBlock; }

    @Override public void registerBlocks(Map<Block, Item> blocks, Item item) {
        super.registerBlocks(blocks, item);
        blocks.put(wallBlock, item);
    }
}
