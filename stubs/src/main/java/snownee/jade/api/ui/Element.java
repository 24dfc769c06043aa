// Stand-in for Jade: overlay elements.
package snownee.jade.api.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

/** An overlay element; an item element holds its stack. */
public record Element(ItemStack item) {
    public void extractRenderState(GuiGraphicsExtractor graphics, float x, float y, float delta) { graphics.item(item, (int) x, (int) y); }
}
