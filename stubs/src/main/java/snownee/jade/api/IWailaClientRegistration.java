// Stand-in for Jade: the client registration.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.ui.Element;

/** Keeps icon providers by block class and asks them, in priority order, for a block's icon. */
public class IWailaClientRegistration {
    /**
     * Jade's is an interface, here a class with one instance.
     */
    public static final IWailaClientRegistration INSTANCE = new IWailaClientRegistration();
    private final Map<Class<? extends Block>, List<IBlockComponentProvider>> iconProviders = new java.util.LinkedHashMap<>();

    public void registerBlockIcon(IBlockComponentProvider provider, Class<? extends Block> type) {
        iconProviders.computeIfAbsent(type, t -> new ArrayList<>()).add(provider);
    }

    public Element getIcon(BlockState state, Element current) {
        BlockAccessor accessor = new BlockAccessor() {
            @Override public BlockState getBlockState() { return state; }
        };
        List<IBlockComponentProvider> providers = new ArrayList<>();
        iconProviders.forEach((type, list) -> { if (type.isInstance(state.getBlock())) providers.addAll(list); });
        providers.sort(java.util.Comparator.comparingInt(IBlockComponentProvider::getDefaultPriority));
        // Providers get a null config; Jade passes its plugin config.
        for (IBlockComponentProvider provider : providers) current = provider.getIcon(accessor, null, current);
        return current;
    }
}
