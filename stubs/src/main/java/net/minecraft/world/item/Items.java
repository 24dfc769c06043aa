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
    public static final Item STONE = register("stone", props -> new BlockItem(Blocks.STONE, props.useBlockDescriptionPrefix()));
    public static final Item GLOWSTONE = register("glowstone", props -> new BlockItem(Blocks.GLOWSTONE, props.useBlockDescriptionPrefix()));
    public static final Item GOLD_BLOCK = register("gold_block", props -> new BlockItem(Blocks.GOLD_BLOCK, props.useBlockDescriptionPrefix()));
    public static final Item REDSTONE_BLOCK = register("redstone_block", props -> new BlockItem(Blocks.REDSTONE_BLOCK, props.useBlockDescriptionPrefix()));
    public static final Item ANCIENT_DEBRIS = register("ancient_debris", props -> new BlockItem(Blocks.ANCIENT_DEBRIS, props.useBlockDescriptionPrefix()));
    public static final Item OBSIDIAN = register("obsidian", props -> new BlockItem(Blocks.OBSIDIAN, props.useBlockDescriptionPrefix()));
    public static final Item SLIME_BLOCK = register("slime_block", props -> new BlockItem(Blocks.SLIME_BLOCK, props.useBlockDescriptionPrefix()));
    public static final Item OAK_LOG = register("oak_log", props -> new BlockItem(Blocks.OAK_LOG, props.useBlockDescriptionPrefix()));
    public static final Item OAK_LEAVES = register("oak_leaves", props -> new BlockItem(Blocks.OAK_LEAVES, props.useBlockDescriptionPrefix()));
    public static final Item OAK_STAIRS = register("oak_stairs", props -> new BlockItem(Blocks.OAK_STAIRS, props.useBlockDescriptionPrefix()));
    public static final Item OAK_SLAB = register("oak_slab", props -> new BlockItem(Blocks.OAK_SLAB, props.useBlockDescriptionPrefix()));
    public static final Item OAK_DOOR = register("oak_door", props -> new BlockItem(Blocks.OAK_DOOR, props.useBlockDescriptionPrefix()));
    public static final Item IRON_DOOR = register("iron_door", props -> new BlockItem(Blocks.IRON_DOOR, props.useBlockDescriptionPrefix()));
    public static final Item OAK_SIGN = register("oak_sign", props -> new StandingAndWallBlockItem(Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN, props.useBlockDescriptionPrefix()));
    public static final Item TORCH = register("torch", props -> new StandingAndWallBlockItem(Blocks.TORCH, Blocks.WALL_TORCH, props.useBlockDescriptionPrefix()));
    public static final Item REDSTONE_TORCH = register("redstone_torch", props -> new StandingAndWallBlockItem(Blocks.REDSTONE_TORCH, Blocks.REDSTONE_WALL_TORCH, props.useBlockDescriptionPrefix()));
    public static final Item REDSTONE_LAMP = register("redstone_lamp", props -> new BlockItem(Blocks.REDSTONE_LAMP, props.useBlockDescriptionPrefix()));
    public static final Item LADDER = register("ladder", props -> new BlockItem(Blocks.LADDER, props.useBlockDescriptionPrefix()));
    public static final Item REPEATER = register("repeater", props -> new BlockItem(Blocks.REPEATER, props.useBlockDescriptionPrefix()));
    public static final Item KELP = register("kelp", props -> new BlockItem(Blocks.KELP, props.useBlockDescriptionPrefix()));
    public static final Item SEAGRASS = register("seagrass", props -> new BlockItem(Blocks.SEAGRASS, props.useBlockDescriptionPrefix()));
    public static final Item TALL_GRASS = register("tall_grass", props -> new BlockItem(Blocks.TALL_GRASS, props.useBlockDescriptionPrefix()));
    public static final Item POPPY = register("poppy", props -> new BlockItem(Blocks.POPPY, props.useBlockDescriptionPrefix()));
    public static final Item LIGHT = register("light", props -> new BlockItem(Blocks.LIGHT, props.useBlockDescriptionPrefix()));
    public static final Item BREWING_STAND = register("brewing_stand", props -> new BlockItem(Blocks.BREWING_STAND, props.useBlockDescriptionPrefix()));
    public static final Item PISTON = register("piston", props -> new BlockItem(Blocks.PISTON, props.useBlockDescriptionPrefix()));
    public static final Item STICKY_PISTON = register("sticky_piston", props -> new BlockItem(Blocks.STICKY_PISTON, props.useBlockDescriptionPrefix()));
    public static final Item END_PORTAL_FRAME = register("end_portal_frame", props -> new BlockItem(Blocks.END_PORTAL_FRAME, props.useBlockDescriptionPrefix()));
    public static final Item STRUCTURE_BLOCK = register("structure_block", props -> new BlockItem(Blocks.STRUCTURE_BLOCK, props.useBlockDescriptionPrefix()));
    public static final Item STRUCTURE_VOID = register("structure_void", props -> new BlockItem(Blocks.STRUCTURE_VOID, props.useBlockDescriptionPrefix()));
    public static final Item WATER_BUCKET = register("water_bucket", Item::new);
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new);
    public static final Item STICK = register("stick", Item::new);
    public static final Item APPLE = register("apple", Item::new);
    public static final Item DIAMOND = register("diamond", Item::new);

    private static Item register(String id, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
