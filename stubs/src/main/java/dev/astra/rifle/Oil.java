// Stand-in for the mireza mod: the oil fluid.
package dev.astra.rifle;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class Oil {
    public static final TagKey<Fluid> TAG = new TagKey<>(Identifier.fromNamespaceAndPath("mireza", "oil"));
    public static final Fluid SOURCE = new Fluid(TAG, true);
    public static final Fluid FLOWING = new Fluid(TAG, false);
}
