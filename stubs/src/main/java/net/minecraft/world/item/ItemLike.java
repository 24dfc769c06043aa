// Stand-in for Minecraft: things that name an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
