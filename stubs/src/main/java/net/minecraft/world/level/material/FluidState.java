// Stand-in for Minecraft: fluid states.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return type.source; }
    /**
     * One tag per fluid; Minecraft checks tag membership.
     */
    public boolean is(TagKey<Fluid> tag) { return type.tag == tag; }
    @Override public String toString() { return "FluidState{" + (type.tag == null ? "empty" : type.tag.location()) + (type.source ? ",source" : "") + "}"; }
}
