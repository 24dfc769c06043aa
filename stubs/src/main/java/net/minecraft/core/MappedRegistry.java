// Stand-in for Minecraft: a registry in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new java.util.IdentityHashMap<>();
    private final Map<Identifier, Holder.Reference<T>> holders = new java.util.HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) { this.key = key; this.defaultId = defaultId; }

    @Override public void add(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    /**
     * Minecraft's MappedRegistry gives null for an unknown value or id and leaves defaulting to
     * its DefaultedMappedRegistry, but this one defaults both whenever a default id is set.
     */
    @Override public Identifier getKey(T value) { Identifier id = byValue.get(value); return id == null ? defaultId : id; }
    @Override public T getValue(Identifier id) { T value = byId.get(id); return value == null && defaultId != null ? byId.get(defaultId) : value; }
    @Override public int size() { return byId.size(); }
    @Override public Iterator<T> iterator() { return java.util.List.copyOf(byId.values()).iterator(); }

    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        T value = byId.get(key.location());
        return value == null ? Optional.empty() : Optional.of(holders.computeIfAbsent(key.location(), id -> new Holder.Reference<>(key, value)));
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
}
