// Stand-in for Minecraft: light rules.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.block.state.BlockState;

public final class LightEngine {
    /** Whether a change between two states can change light: emission or occlusion differs. */
    public static boolean hasDifferentLightProperties(BlockState previous, BlockState state) {
        return previous != state && (previous.getLightEmission() != state.getLightEmission() || previous.canOcclude() != state.canOcclude());
    }
}
