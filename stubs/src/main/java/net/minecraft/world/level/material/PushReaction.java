// Stand-in for Minecraft: how pistons treat a block.
package net.minecraft.world.level.material;

public enum PushReaction { PUSH_PULL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
