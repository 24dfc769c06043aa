// Stand-in for Minecraft: math helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(float value) { return (int) Math.floor(value); }
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
}
