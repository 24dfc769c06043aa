// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class WallSkullBlock extends Block {
    public WallSkullBlock(Properties properties) { super(properties); }
}
