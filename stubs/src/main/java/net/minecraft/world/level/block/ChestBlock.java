// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) { super(properties); }
}
