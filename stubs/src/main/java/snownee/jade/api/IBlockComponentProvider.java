// Stand-in for Jade: block providers.
package snownee.jade.api;

import net.minecraft.resources.Identifier;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.Element;

public interface IBlockComponentProvider {
    Identifier getUid();

    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);

    default boolean isRequired() { return false; }

    default int getDefaultPriority() { return 0; }

    default Element getIcon(BlockAccessor accessor, IPluginConfig config, Element currentIcon) { return currentIcon; }
}
