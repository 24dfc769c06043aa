// Stand-in for Minecraft: level reads.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    int getMinY();
}
