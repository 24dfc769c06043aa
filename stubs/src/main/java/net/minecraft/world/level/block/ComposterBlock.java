// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class ComposterBlock extends Block {
    public ComposterBlock(Properties properties) { super(properties); }
}
