// Stand-in for Minecraft: the game window.
package net.minecraft.client;

public record Window(long handle) {}
