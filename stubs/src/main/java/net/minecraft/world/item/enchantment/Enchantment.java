// Stand-in for Minecraft: enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;

/**
 * Registers only sharpness, unlike the game's data-loaded enchantments.
 */
public final class Enchantment {
    /** The server's enchantment registry. */
    public static final MappedRegistry<Enchantment> REGISTRY = new MappedRegistry<>(Registries.ENCHANTMENT, null);

    static { REGISTRY.add(Enchantments.SHARPNESS.location(), new Enchantment()); }
}
