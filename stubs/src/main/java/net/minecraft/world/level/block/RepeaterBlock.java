// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class RepeaterBlock extends Block {
    public RepeaterBlock(Properties properties) { super(properties); }
}
