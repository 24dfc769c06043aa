// Stand-in for Minecraft: screenshots.
package net.minecraft.client;

/** Nothing is rendered, so nothing is captured. */
public final class Screenshot {
    public static void grab(Minecraft minecraft, boolean quiet) {}
}
