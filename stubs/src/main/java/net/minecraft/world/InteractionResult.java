// Stand-in for Minecraft: interaction results.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, FAIL, PASS, TRY_WITH_EMPTY_HAND }
