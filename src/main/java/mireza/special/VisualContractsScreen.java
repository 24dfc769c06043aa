/*
 * Client screen that shows sample item stacks as a contact sheet of 84 tiles per page, 14 columns
 * by 6 rows, and screenshots each page. The constructor gathers the stacks once through samples();
 * extractRenderState draws the current page, plus Jade icons from jadeIcon for four piston states
 * on the last page. tick keeps each page up for 30 ticks, captures it, then turns the page,
 * stopping the client after the last one.
 */
package mireza.special;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ui.Element;

/**
 * Client-only visual audit for the special-block icon set.
 */
public final class VisualContractsScreen extends Screen {
    private final List<ItemStack> stacks;
    private int ticks;
    private int page;
    /**
     * Order must match the label drawn above the Jade row.
     */
    private static final BlockState[] JADE_STATES = {
            Blocks.PISTON.defaultBlockState(),
            Blocks.STICKY_PISTON.defaultBlockState(),
            Blocks.PISTON_HEAD.defaultBlockState(),
            Blocks.MOVING_PISTON.defaultBlockState()
    };
    /**
     * Tiles follow this order: catalogue entries, one stack per special-block item, two pick-block
     * stacks per piston type, then the moving-piston icon; duplicates are kept.
     */
    private static List<ItemStack> samples() {
        ArrayList<ItemStack> out = new ArrayList<>();
        for (StateCatalog.Entry e : StateCatalog.build()) out.add(e.stack());
        // Cover every special-block item as well as the catalogued states.
        for (Item item : SpecialItems.BLOCK_ITEMS.keySet()) out.add(new ItemStack(item));
        // Also capture pick-block results for extended pistons, both through
        // pickedStack and as a legacy stack carrying the block-state component.
        for (Block block : List.of(Blocks.PISTON, Blocks.STICKY_PISTON)) {
            BlockState state = block.defaultBlockState().setValue(BlockStateProperties.EXTENDED, true);
            out.add(StateCatalog.pickedStack(state, ItemStack.EMPTY));
            // If no item maps to this piston block, orElseThrow throws and the constructor fails.
            var entry = SpecialItems.BLOCK_ITEMS.entrySet().stream().filter(e -> e.getValue() == block).findFirst().orElseThrow();
            ItemStack legacy = new ItemStack(entry.getKey());
            legacy.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("extended", "true")));
            out.add(legacy);
        }
        out.add(StateCatalog.iconStack(Blocks.MOVING_PISTON.defaultBlockState()));
        return out;
    }
    private static Element jadeIcon(BlockState state) {
        // The proxy answers only getBlockState and getBlock; any other accessor method returns
        // null.
        BlockAccessor accessor = (BlockAccessor) Proxy.newProxyInstance(VisualContractsScreen.class.getClassLoader(),
                new Class<?>[]{BlockAccessor.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getBlockState" -> state;
                    case "getBlock" -> state.getBlock();
                    default -> null;
                });
        return new SpecialJadePlugin.IconProvider().getIcon(accessor, null, null);
    }

    public VisualContractsScreen() {
        super(Component.literal("Hidden block icon audit"));
        stacks = samples();
    }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, width, height, 0xff18212d);
        // Ceiling division: 85 stacks give (85 + 83) / 84 = 2 pages.
        g.text(font, "Hidden block models: " + (page + 1) + " / " + (stacks.size() + 83) / 84, 12, 8, 0xffffffff);
        for (int i = page * 84; i < Math.min(stacks.size(), (page + 1) * 84); i++) {
            // Slot 15 lands in column 1, row 1: x = 12 + 65 = 77, y = 30 + 73 = 103.
            int slot = i - page * 84, x = 12 + slot % 14 * 65, y = 30 + slot / 14 * 73;
            g.fill(x, y, x + 60, y + 68, 0xff293847);
            g.pose().pushMatrix();
            g.pose().translate(x + 12, y + 5);
            // Scaling after the translate doubles the item to 32 pixels anchored at (x + 12, y +
            // 5); popMatrix resets the pose for the next tile.
            g.pose().scale(2.0f, 2.0f);
            g.item(stacks.get(i), 0, 0);
            g.pose().popMatrix();
            String name = stacks.get(i).getHoverName().getString().replace("月月特殊｜", "");
            g.text(font, Integer.toString(i + 1), x + 2, y + 40, 0xff90bdff);
            g.text(font, font.plainSubstrByWidth(name, 58), x + 2, y + 53, 0xffffffff);
        }
        // With no stacks the page count is 0, so this compares against -1 and the Jade row never
        // draws.
        if (page == (stacks.size() + 83) / 84 - 1) {
            g.text(font, "Jade provider: piston / sticky / head / moving", 12, 480, 0xffffffff);
            // Render the Jade icon elements from SpecialJadePlugin directly.
            for (int i = 0; i < JADE_STATES.length; i++) {
                g.fill(12 + i * 65, 500, 72 + i * 65, 536, 0xff293847);
                g.pose().pushMatrix();
                g.pose().translate(24 + i * 65, 502.0f);
                g.pose().scale(2.0f, 2.0f);
                jadeIcon(JADE_STATES[i]).extractRenderState(g, 0, 0, partialTick);
                g.pose().popMatrix();
            }
        }
    }

    @Override public boolean isPauseScreen() { return false; }
    @Override public void tick() {
        ticks++;
        // Let Minecraft draw every contact-sheet page, then capture it
        // a few ticks before turning to the next page.
        if (ticks % 30 == 24) Screenshot.grab(minecraft, false);
        if (ticks % 30 == 29 && ++page >= (stacks.size() + 83) / 84) minecraft.stop();
    }
}
