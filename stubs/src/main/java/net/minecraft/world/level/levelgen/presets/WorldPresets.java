// Stand-in for Minecraft: world presets.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.WorldDimensions;

public final class WorldPresets {
    /**
     * Ignores the registries and returns a fixed preset.
     */
    public static WorldDimensions createNormalWorldDimensions(RegistryAccess registries) { return new WorldDimensions("normal"); }
}
