// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class EndPortalFrameBlock extends Block {
    public EndPortalFrameBlock(Properties properties) { super(properties); }
}
