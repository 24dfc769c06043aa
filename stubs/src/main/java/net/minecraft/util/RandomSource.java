// Stand-in for Minecraft: random source.
package net.minecraft.util;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create(long seed) { java.util.Random random = new java.util.Random(seed); return random::nextInt; }
}
