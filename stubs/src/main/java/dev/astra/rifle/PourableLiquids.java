// Stand-in for the mireza mod: its liquids.
package dev.astra.rifle;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;

/** mireza's entrypoint: its liquids, blocks and bottles. */
public final class PourableLiquids implements ModInitializer {
    @Override public void onInitialize() {
        liquid(Identifier.fromNamespaceAndPath("mireza", "oil"), Oil.SOURCE, Oil.FLOWING);
        for (String name : new String[] {"milk", "liquid_rubber", "heavy_water"}) {
            TagKey<Fluid> tag = new TagKey<>(Identifier.fromNamespaceAndPath("mireza", name));
            Fluid source = new Fluid(tag, true), flowing = new Fluid(tag, false);
            liquid(Identifier.fromNamespaceAndPath("mireza", name), source, flowing);
            // The legacy block: its heavy water under the mod's old namespace, with no item.
            if (name.equals("heavy_water")) liquid(Identifier.fromNamespaceAndPath("astrarifle", name), source, flowing);
        }
        block(Identifier.fromNamespaceAndPath("mireza", "thermonuclear_bomb"), BlockBehaviour.Properties.of().strength(0.0F), Block::new);
        block(Identifier.fromNamespaceAndPath("mireza", "rotated_vertical_smooth_stone_slab"), BlockBehaviour.Properties.of().strength(2.0F, 6.0F)
                .states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.SLAB_TYPE, BlockStateProperties.WATERLOGGED), SlabBlock::new);
        for (String name : new String[] {"heavy_water_bottle", "milk_bottle", "oil_bottle", "liquid_rubber_bottle"}) {
            var key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("mireza", name));
            Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
        }
    }

    private static void liquid(Identifier id, Fluid source, Fluid flowing) {
        block(id, BlockBehaviour.Properties.of().strength(100.0F), properties -> new LiquidBlock(source, flowing, properties));
    }

    private static void block(Identifier id, BlockBehaviour.Properties properties, java.util.function.Function<BlockBehaviour.Properties, Block> factory) {
        Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
