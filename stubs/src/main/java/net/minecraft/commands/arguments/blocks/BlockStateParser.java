// Stand-in for Minecraft: block state parsing.
package net.minecraft.commands.arguments.blocks;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Reads "namespace:id[key=value,...]". */
public final class BlockStateParser {
    public record BlockResult(BlockState blockState) {}

    /**
     * allowNbt is ignored, and an unknown property gives IllegalArgumentException, where
     * Minecraft's parser throws CommandSyntaxException.
     */
    public static BlockResult parseForBlock(HolderLookup<Block> blocks, String text, boolean allowNbt) {
        int bracket = text.indexOf('[');
        Identifier id = Identifier.parse(bracket < 0 ? text : text.substring(0, bracket));
        Block block = blocks.getOrThrow(ResourceKey.create(Registries.BLOCK, id)).value();
        BlockState state = block.defaultBlockState();
        if (bracket < 0) return new BlockResult(state);
        java.util.Map<String, String> properties = new java.util.LinkedHashMap<>();
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            if (block.getStateDefinition().getProperty(kv[0]) == null) throw new IllegalArgumentException("Unknown property " + kv[0] + " on " + id);
            properties.put(kv[0], kv[1]);
        }
        return new BlockResult(new BlockItemStateProperties(properties).apply(state));
    }
}
