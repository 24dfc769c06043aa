/*
 * Registers one creative tab per catalog category, each listing the StateCatalog entries whose
 * category string matches, plus the TNT emitter item in the first category.
 */
package mireza.special;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import mireza.special.tnt.TntEmitterMod;

public final class StateTabs {
  public static final Map<String, CreativeModeTab> TABS = new LinkedHashMap<>();

  public static void register() {
    // The three arrays are read by the same index, so their lengths and order must agree, and each
    // category must match StateCatalog's strings exactly. Registry ids are states_ plus the
    // registryIndices value, giving states_0 to states_2 and states_4 to states_6.
    String[] categories =
        {"红石与活塞", "含水与液体", "门与半块", "植物", "技术与其它", "墙上方块"};
    int[] registryIndices = {0, 1, 2, 4, 5, 6};
    Item[] icons =
        {Items.PISTON, Items.WATER_BUCKET, Items.OAK_DOOR, Items.POPPY,
            Items.STRUCTURE_BLOCK, Items.OAK_SIGN};
    for (int i = 0; i < categories.length; i++) {
      String category = categories[i];
      Item icon = icons[i];
      CreativeModeTab tab = FabricCreativeModeTab.builder()
          .title(Component.literal("月月特殊·" + category))
          .icon(() -> new ItemStack(icon))
          .displayItems((context, entries) -> {
            StateCatalog.build().stream().filter(e -> e.category().equals(category))
                .forEach(e -> entries.accept(e.stack()));
            if (category.equals("红石与活塞")) {
              entries.accept(TntEmitterMod.ITEM);
            }
          }).build();
      Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("mireza_special", "states_"
              + registryIndices[i]),
            tab);
      TABS.put(category, tab);
    }
  }

}
