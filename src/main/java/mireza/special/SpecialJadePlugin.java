/*
 * Registers a Jade block-icon provider that replaces the icon for a looked-at block in some cases:
 * when the block has no plain BlockItem, when its item is a SpecialBlockItem, or when it is a
 * piston base, head or moving piston. In those cases the icon is a stack built by
 * StateCatalog.iconStack for the exact block state. REGISTERED records that Jade has called
 * registerClient.
 */
package mireza.special;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.piston.MovingPistonBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockState;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.Element;
import snownee.jade.api.ui.JadeUI;

public final class SpecialJadePlugin implements IWailaPlugin {
    /**
     * Becomes true only once registerClient has run, and stays false until then.
     */
    public static boolean REGISTERED;

    @Override
    public void registerClient(IWailaClientRegistration registry) {
        // Registering against Block.class makes the provider apply to every block, since every
        // block class extends Block.
        registry.registerBlockIcon(new IconProvider(), Block.class);
        REGISTERED = true;
    }

    public static final class IconProvider implements IBlockComponentProvider {
        @Override
        public Identifier getUid() {
            return Identifier.fromNamespaceAndPath("mireza_special", "block_icon");
        }

        @Override
        public boolean isRequired() {
            // Marked required, so the icon override is not offered as a provider the user can
            // switch off in Jade's config.
            return true;
        }

        @Override
        public int getDefaultPriority() {
            return 10000;
        }

        /**
         * Adds no tooltip lines, because the provider exists only to change the icon.
         */
        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        }

        @Override
        public Element getIcon(BlockAccessor accessor, IPluginConfig config, Element current) {
            BlockState state = accessor.getBlockState();
            Item item = state.getBlock().asItem();
            // Blocks without a plain item of their own, and piston parts, get a state-specific icon
            if (!(item instanceof BlockItem)
                    || item instanceof SpecialBlockItem
                    || state.getBlock() instanceof MovingPistonBlock
                    || state.getBlock() instanceof PistonHeadBlock
                    || state.getBlock() instanceof PistonBaseBlock) {
                return JadeUI.item(StateCatalog.iconStack(state));
            }
            // Blocks with an ordinary BlockItem keep the icon passed in as current, leaving Jade's
            // choice untouched.
            return current;
        }
    }
}
