// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class BaseCoralWallFanBlock extends Block {
    public BaseCoralWallFanBlock(Properties properties) { super(properties); }
}
