/*
 * Rebuilds REI's item list for the connected world. It first hides the special block items and the
 * state item, then re-adds every other registered item not already listed. After that it adds the
 * preset stacks and one stack per StateCatalog entry. Without a client connection nothing changes,
 * since the presets are read from that connection's registry access.
 */
package mireza.special;

import java.util.List;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.entry.EntryRegistry;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SpecialReiPlugin implements REIClientPlugin {
    @Override
    public void registerEntries(EntryRegistry registry) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) {
            return;
        }
        // Stacks of special block items or of the state item are removed, including any REI listed
        // by default, so these items can appear only through the stacks added below.
        registry.removeEntryIf(e -> e.getValue() instanceof ItemStack stack
                && (SpecialItems.BLOCK_ITEMS.containsKey(stack.getItem()) || stack.is(SpecialItems.STATE_ITEM)));
        List<ItemStack> presets = Presets.visible(connection.registryAccess());
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR || SpecialItems.BLOCK_ITEMS.containsKey(item) || item == SpecialItems.STATE_ITEM) {
                continue;
            }
            EntryStack<ItemStack> entry = EntryStacks.of(item);
            // alreadyContain keeps items REI already lists from being added twice.
            if (!registry.alreadyContain(entry)) {
                registry.addEntry(entry);
            }
        }
        for (ItemStack stack : presets) {
            registry.addEntry(EntryStacks.of(stack));
        }
        for (StateCatalog.Entry entry : StateCatalog.build()) {
            registry.addEntry(EntryStacks.of(entry.stack()));
        }
        // The logged number is the count of preset definitions, not the total of entries added.
        SpecialItems.LOG.info("Registered {} special REI entries", Presets.definitions().size());
    }
}
