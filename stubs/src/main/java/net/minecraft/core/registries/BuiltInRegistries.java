// Stand-in for Minecraft: the built-in registries, defaulting to air.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Holds just three registries, while Minecraft's holds every built-in one.
 */
public final class BuiltInRegistries {
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, Identifier.withDefaultNamespace("air"));
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, Identifier.withDefaultNamespace("air"));
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.CREATIVE_MODE_TAB, null);
}
