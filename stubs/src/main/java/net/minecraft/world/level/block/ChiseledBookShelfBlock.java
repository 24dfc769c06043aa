// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class ChiseledBookShelfBlock extends Block {
    public ChiseledBookShelfBlock(Properties properties) { super(properties); }
}
