// Stand-in for Minecraft: light layers.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
