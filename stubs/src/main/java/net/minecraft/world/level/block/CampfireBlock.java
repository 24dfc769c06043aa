// Stand-in for Minecraft: a block class the mod's rules tell apart by type.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock(Properties properties) { super(properties); }
}
