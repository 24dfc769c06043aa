// Stand-in for Jade: element factory.
package snownee.jade.api.ui;

import net.minecraft.world.item.ItemStack;

public final class JadeUI {
    public static Element item(ItemStack stack) { return new Element(stack); }
}
