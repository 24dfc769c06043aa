// Stand-in for Minecraft: player inventories.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** Slots 0-8 the hotbar, 40 the off hand. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory() { java.util.Arrays.fill(items, ItemStack.EMPTY); }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
