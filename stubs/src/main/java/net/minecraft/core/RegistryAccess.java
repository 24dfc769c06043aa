// Stand-in for Minecraft: registry access.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public interface RegistryAccess extends HolderLookup.Provider {
    interface Frozen extends RegistryAccess {}

    /** The server's registries: the built-in ones and the enchantments. */
    Frozen BUILT_IN = new Frozen() {
        // Serves only these three registries, so any other key throws, while the game's access
        // holds every registry.
        private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(
                Registries.BLOCK, BuiltInRegistries.BLOCK, Registries.ITEM, BuiltInRegistries.ITEM,
                Registries.ENCHANTMENT, Enchantment.REGISTRY);

        @Override @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<?> registry = registries.get(key);
            if (registry == null) throw new IllegalStateException("Missing registry " + key);
            return (HolderLookup.RegistryLookup<T>) registry;
        }
    };
}
