// Stand-in for REI: entry factories.
package me.shedaniel.rei.api.common.util;

import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

public final class EntryStacks {
    public static EntryStack<ItemStack> of(ItemLike item) { return new EntryStack<>(new ItemStack(item)); }
    public static EntryStack<ItemStack> of(ItemStack stack) { return new EntryStack<>(stack); }
}
