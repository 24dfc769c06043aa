// Stand-in for Minecraft: world dimensions.
package net.minecraft.world.level.levelgen;

public record WorldDimensions(String preset) {}
