// Stand-in for Minecraft: item display contexts.
package net.minecraft.world.item;

public enum ItemDisplayContext { GUI, FIRST_PERSON_RIGHT_HAND }
