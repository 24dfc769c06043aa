// Stand-in for Minecraft: text formatting.
package net.minecraft;

public enum ChatFormatting { YELLOW, GRAY }
