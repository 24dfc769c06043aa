// Stand-in for Minecraft: the vanilla items.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items: one for each stand-in block that has one in the game, and a few plain ones. */
public final class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item STONE = registerBlock("stone", props -> new BlockItem(Blocks.STONE, props));
    public static final Item GLOWSTONE = registerBlock("glowstone", props -> new BlockItem(Blocks.GLOWSTONE, props));
    public static final Item GOLD_BLOCK = registerBlock("gold_block", props -> new BlockItem(Blocks.GOLD_BLOCK, props));
    public static final Item REDSTONE_BLOCK = registerBlock("redstone_block", props -> new BlockItem(Blocks.REDSTONE_BLOCK, props));
    public static final Item ANCIENT_DEBRIS = registerBlock("ancient_debris", props -> new BlockItem(Blocks.ANCIENT_DEBRIS, props));
    public static final Item OBSIDIAN = registerBlock("obsidian", props -> new BlockItem(Blocks.OBSIDIAN, props));
    public static final Item SLIME_BLOCK = registerBlock("slime_block", props -> new BlockItem(Blocks.SLIME_BLOCK, props));
    public static final Item OAK_LOG = registerBlock("oak_log", props -> new BlockItem(Blocks.OAK_LOG, props));
    public static final Item OAK_LEAVES = registerBlock("oak_leaves", props -> new BlockItem(Blocks.OAK_LEAVES, props));
    public static final Item OAK_STAIRS = registerBlock("oak_stairs", props -> new BlockItem(Blocks.OAK_STAIRS, props));
    public static final Item OAK_SLAB = registerBlock("oak_slab", props -> new BlockItem(Blocks.OAK_SLAB, props));
    public static final Item OAK_DOOR = registerBlock("oak_door", props -> new BlockItem(Blocks.OAK_DOOR, props));
    public static final Item IRON_DOOR = registerBlock("iron_door", props -> new BlockItem(Blocks.IRON_DOOR, props));
    public static final Item OAK_SIGN = registerBlock("oak_sign", props -> new StandingAndWallBlockItem(Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN, props));
    public static final Item TORCH = registerBlock("torch", props -> new StandingAndWallBlockItem(Blocks.TORCH, Blocks.WALL_TORCH, props));
    public static final Item REDSTONE_TORCH = registerBlock("redstone_torch", props -> new StandingAndWallBlockItem(Blocks.REDSTONE_TORCH, Blocks.REDSTONE_WALL_TORCH, props));
    public static final Item REDSTONE_LAMP = registerBlock("redstone_lamp", props -> new BlockItem(Blocks.REDSTONE_LAMP, props));
    public static final Item LADDER = registerBlock("ladder", props -> new BlockItem(Blocks.LADDER, props));
    public static final Item REPEATER = registerBlock("repeater", props -> new BlockItem(Blocks.REPEATER, props));
    public static final Item KELP = registerBlock("kelp", props -> new BlockItem(Blocks.KELP, props));
    public static final Item SEAGRASS = registerBlock("seagrass", props -> new BlockItem(Blocks.SEAGRASS, props));
    public static final Item TALL_GRASS = registerBlock("tall_grass", props -> new BlockItem(Blocks.TALL_GRASS, props));
    public static final Item POPPY = registerBlock("poppy", props -> new BlockItem(Blocks.POPPY, props));
    public static final Item LIGHT = registerBlock("light", props -> new BlockItem(Blocks.LIGHT, props));
    public static final Item BREWING_STAND = registerBlock("brewing_stand", props -> new BlockItem(Blocks.BREWING_STAND, props));
    public static final Item PISTON = registerBlock("piston", props -> new BlockItem(Blocks.PISTON, props));
    public static final Item STICKY_PISTON = registerBlock("sticky_piston", props -> new BlockItem(Blocks.STICKY_PISTON, props));
    public static final Item END_PORTAL_FRAME = registerBlock("end_portal_frame", props -> new BlockItem(Blocks.END_PORTAL_FRAME, props));
    public static final Item STRUCTURE_BLOCK = registerBlock("structure_block", props -> new BlockItem(Blocks.STRUCTURE_BLOCK, props));
    public static final Item STRUCTURE_VOID = registerBlock("structure_void", props -> new BlockItem(Blocks.STRUCTURE_VOID, props));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new);
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item APPLE = register("apple", Item::new);
    public static final Item DIAMOND = register("diamond", Item::new);

    /** A block item: named by its block's key, as the game's own block items are. */
    private static Item registerBlock(String id, Function<Item.Properties, Item> factory) {
        return register(id, props -> factory.apply(props.useBlockDescriptionPrefix()));
    }

    private static Item register(String id, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
