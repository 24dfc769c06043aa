// Stand-in for Minecraft: screens.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    /**
     * This only sets fields; Minecraft's screen also runs its own init hook here.
     */
    public void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.font = new Font(); this.width = width; this.height = height; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}
    public void tick() {}
    public boolean isPauseScreen() { return true; }
}
