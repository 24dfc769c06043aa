// Stand-in for REI: entry stacks.
package me.shedaniel.rei.api.common.entry;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;

/** An entry; two item entries are equal when same item and components. */
public final class EntryStack<T> {
    private final T value;

    public EntryStack(T value) { this.value = value; }

    public T getValue() { return value; }

    @Override public boolean equals(Object o) {
        return o instanceof EntryStack<?> e && (value instanceof ItemStack a && e.value instanceof ItemStack b ? ItemStack.isSameItemSameComponents(a, b) : Objects.equals(value, e.value));
    }

    @Override public int hashCode() { return value instanceof ItemStack s ? Objects.hash(s.getItem(), s.getComponents()) : Objects.hashCode(value); }
}
