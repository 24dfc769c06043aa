// Stand-in for Minecraft: items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Each block's item, filled as block items register. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final ResourceKey<Item> id;
    private final String descriptionPrefix;

    public Item(Properties properties) {
        if (properties.id == null) throw new NullPointerException("Item id not set");
        id = properties.id;
        descriptionPrefix = properties.descriptionPrefix;
    }

    @Override public Item asItem() { return this; }

    public String getDescriptionId() { return descriptionPrefix + "." + id.location().getNamespace() + "." + id.location().getPath(); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> consumer, TooltipFlag flag) {}

    @Override public String toString() { return id.location().toString(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    /**
     * Holds only the id and naming prefix, while the game's properties also carry stack size,
     * durability and other default components.
     */
    public static class Properties {
        ResourceKey<Item> id;
        String descriptionPrefix = "item";

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        /** Named by the block key of the item's own id, as the game's own block items are. */
        public Properties useBlockDescriptionPrefix() { descriptionPrefix = "block"; return this; }
    }
}
