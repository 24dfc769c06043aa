// Stand-in for Minecraft: the vanilla items.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items: one for each stand-in block that has one in the game, and a few plain ones. */
public final class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item GLOWSTONE = registerBlock(Blocks.GLOWSTONE);
    public static final Item GOLD_BLOCK = registerBlock(Blocks.GOLD_BLOCK);
    public static final Item REDSTONE_BLOCK = registerBlock(Blocks.REDSTONE_BLOCK);
    public static final Item ANCIENT_DEBRIS = registerBlock(Blocks.ANCIENT_DEBRIS);
    public static final Item OBSIDIAN = registerBlock(Blocks.OBSIDIAN);
    public static final Item SLIME_BLOCK = registerBlock(Blocks.SLIME_BLOCK);
    public static final Item OAK_LOG = registerBlock(Blocks.OAK_LOG);
    public static final Item OAK_LEAVES = registerBlock(Blocks.OAK_LEAVES);
    public static final Item OAK_STAIRS = registerBlock(Blocks.OAK_STAIRS);
    public static final Item OAK_SLAB = registerBlock(Blocks.OAK_SLAB);
    /**
     * A plain block item here, while the game uses a DoubleHighBlockItem for doors, which clears
     * the block above before placing.
     */
    public static final Item OAK_DOOR = registerBlock(Blocks.OAK_DOOR);
    public static final Item IRON_DOOR = registerBlock(Blocks.IRON_DOOR);
    /**
     * The game registers the sign as a SignItem, a subclass that stacks to 16 and opens the sign
     * editor on placement.
     */
    public static final Item OAK_SIGN = registerBlock(Blocks.OAK_SIGN, props -> new StandingAndWallBlockItem(Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN, props));
    public static final Item TORCH = registerBlock(Blocks.TORCH, props -> new StandingAndWallBlockItem(Blocks.TORCH, Blocks.WALL_TORCH, props));
    public static final Item REDSTONE_TORCH = registerBlock(Blocks.REDSTONE_TORCH, props -> new StandingAndWallBlockItem(Blocks.REDSTONE_TORCH, Blocks.REDSTONE_WALL_TORCH, props));
    public static final Item REDSTONE_LAMP = registerBlock(Blocks.REDSTONE_LAMP);
    public static final Item LADDER = registerBlock(Blocks.LADDER);
    public static final Item REPEATER = registerBlock(Blocks.REPEATER);
    public static final Item KELP = registerBlock(Blocks.KELP);
    public static final Item SEAGRASS = registerBlock(Blocks.SEAGRASS);
    public static final Item TALL_GRASS = registerBlock(Blocks.TALL_GRASS);
    public static final Item POPPY = registerBlock(Blocks.POPPY);
    public static final Item LIGHT = registerBlock(Blocks.LIGHT);
    public static final Item BREWING_STAND = registerBlock(Blocks.BREWING_STAND);
    public static final Item PISTON = registerBlock(Blocks.PISTON);
    public static final Item STICKY_PISTON = registerBlock(Blocks.STICKY_PISTON);
    public static final Item END_PORTAL_FRAME = registerBlock(Blocks.END_PORTAL_FRAME);
    public static final Item STRUCTURE_BLOCK = registerBlock(Blocks.STRUCTURE_BLOCK);
    public static final Item STRUCTURE_VOID = registerBlock(Blocks.STRUCTURE_VOID);
    /**
     * A plain item here, while the game's water bucket is a BucketItem that stacks to 1 and places
     * water.
     */
    public static final Item WATER_BUCKET = register("water_bucket", Item::new);
    /**
     * Plain too, with none of the durability, attack damage or stack limit of 1 that the game's
     * sword has.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item APPLE = register("apple", Item::new);
    public static final Item DIAMOND = register("diamond", Item::new);

    private static Item registerBlock(Block block) {
        return registerBlock(block, props -> new BlockItem(block, props));
    }
    /** A block item: under its block's id and named by its block's key, as the game's own block items are. */
    private static Item registerBlock(Block block, Function<Item.Properties, Item> factory) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), props -> factory.apply(props.useBlockDescriptionPrefix()));
    }

    private static Item register(String id, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
