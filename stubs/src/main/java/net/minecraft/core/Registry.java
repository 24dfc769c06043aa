// Stand-in for Minecraft: registries.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public interface Registry<T> extends Iterable<T>, HolderLookup.RegistryLookup<T> {
    Identifier getKey(T value);
    T getValue(Identifier id);
    int size();
    void add(Identifier id, T value);

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(id, value);
        // As Fabric API does, a registered block item claims its blocks.
        if (value instanceof BlockItem item) item.registerBlocks(Item.BY_BLOCK, item);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }
}
