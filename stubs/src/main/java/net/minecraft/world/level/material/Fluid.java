// Stand-in for Minecraft: fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/**
 * Concrete here; Minecraft's Fluid is abstract.
 */
public class Fluid {
    final TagKey<Fluid> tag;
    final boolean source;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(TagKey<Fluid> tag, boolean source) { this.tag = tag; this.source = source; }

    public FluidState defaultFluidState() { return defaultState; }
}
