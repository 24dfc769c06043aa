// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class WallBannerBlock extends Block {
    public WallBannerBlock(Properties properties) { super(properties); }
}
