/*
 * Defines one item that places whichever block is named by the string "block" in its custom data,
 * rather than the structure-void block it is constructed with. blockFor resolves that name, and
 * getPlacementState refuses placement when the resolved block is null or its default state is air.
 * initialPlacementState uses the block's own getStateForPlacement when its class overrides
 * Block's. requestedProperties strips the properties StateCatalog reports as automatic, leaving
 * those to the placement state.
 */
package mireza.special;

import java.util.TreeMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class StateBlockItem extends SpecialBlockItem {

    // Whether a block class overrides getStateForPlacement instead of inheriting Block's default
    private static final ClassValue<Boolean> HAS_NATIVE_PLACEMENT = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            try {
                // getMethod finds the public method through inheritance, so its declaring class
                // shows whether anything below Block overrides it. ClassValue caches that answer
                // per block class.
                return type.getMethod("getStateForPlacement", BlockPlaceContext.class).getDeclaringClass() != Block.class;
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("Missing block placement method", e);
            }
        }
    };

    @Override
    protected BlockItemStateProperties requestedProperties(BlockPlaceContext c) {
        BlockItemStateProperties original = super.requestedProperties(c);
        // With no requested properties there is nothing to filter.
        if (original == null) {
            return null;
        }
        // A mutable copy lets automatic keys be removed without touching the properties read from
        // the stack.
        TreeMap<String, String> properties = new TreeMap<>(original.properties());
        StateCatalog.automaticPropertiesView(blockFor(c)).forEach(properties::remove);
        return new BlockItemStateProperties(properties);
    }

    public StateBlockItem(Item.Properties properties) {
        // Structure void is only the nominal block; each placement looks up the real block from
        // the stack's data.
        super(Blocks.STRUCTURE_VOID, properties);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext c) {
        Block block = blockFor(c);
        // The air check also rejects a missing "block" key, which blockFor reads as minecraft:air.
        if (block == null || block.defaultBlockState().isAir()) {
            return null;
        }
        return super.getPlacementState(c);
    }

    @Override
    protected BlockState initialPlacementState(BlockPlaceContext c) {
        Block block = blockFor(c);
        if (!HAS_NATIVE_PLACEMENT.get(block.getClass())) {
            return super.initialPlacementState(c);
        }
        BlockState state = block.getStateForPlacement(c);
        // A null state, or one belonging to a different block, falls back to the inherited initial
        // state.
        return state == null || !state.is(block)
                ? super.initialPlacementState(c)
                : state;
    }

    @Override
    protected Block blockFor(BlockPlaceContext c) {
        CustomData data = c.getItemInHand().get(DataComponents.CUSTOM_DATA);
        if (data == null) {
            return null;
        }
        // A missing key defaults to minecraft:air, and tryParse yields null for a malformed name,
        // which is returned as null.
        Identifier id = Identifier.tryParse(data.copyTag().getStringOr("block", "minecraft:air"));
        return id == null ? null : BuiltInRegistries.BLOCK.getValue(id);
    }
}
