// Stand-in for Minecraft: gui drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Nothing is rendered: it keeps what was drawn. */
public class GuiGraphicsExtractor {
    public final List<ItemStack> items = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    private final Pose pose = new Pose();

    /**
     * Unlike Minecraft, nothing is drawn: text and item calls are only recorded, and fill is
     * dropped.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {}
    public void text(Font font, String text, int x, int y, int color) { texts.add(text); }
    public void text(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
    public void item(ItemStack stack, int x, int y) { items.add(stack); }
    public Pose pose() { return pose; }

    public static final class Pose {
        public void pushMatrix() {}
        public void popMatrix() {}
        public void translate(float x, float y) {}
        public void scale(float x, float y) {}
    }
}
