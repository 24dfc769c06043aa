// Stand-in for Minecraft: fonts.
package net.minecraft.client.gui;

/** Six pixels a character. */
public class Font {
    public String plainSubstrByWidth(String text, int width) { return text.length() * 6 <= width ? text : text.substring(0, Math.max(0, width / 6)); }
}
