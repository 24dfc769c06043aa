// Stand-in for Minecraft: the vanilla blocks.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.piston.MovingPistonBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod names or branches on, with the game's ids and property names. */
public final class Blocks {

    /**
     * Declared locally with a nested enum; the game takes the structure block mode from its shared
     * state properties, with the same name and values.
     */
    private static final EnumProperty<StructureMode> STRUCTURE_MODE = EnumProperty.create("mode", StructureMode.class);
    /**
     * A plain Block here, as are cave and void air; the game builds all three as its air block
     * class.
     */
    public static final Block AIR = register("air", Block::new, p().noOcclusion().replaceable());
    public static final Block STONE = register("stone", Block::new, p().strength(1.5F, 6.0F));
    public static final Block GLOWSTONE = register("glowstone", Block::new, p().strength(0.3F).lightLevel(15));
    public static final Block GOLD_BLOCK = register("gold_block", Block::new, p().strength(3.0F, 6.0F));
    public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new, p().strength(5.0F, 6.0F));
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", Block::new, p().strength(30.0F, 1200.0F));
    public static final Block OBSIDIAN = register("obsidian", Block::new, p().strength(50.0F, 1200.0F).pushReaction(PushReaction.BLOCK));
    /**
     * A plain Block, where the game uses its slime block class.
     */
    public static final Block SLIME_BLOCK = register("slime_block", Block::new, p().noOcclusion());
    public static final Block OAK_LOG = register("oak_log", RotatedPillarBlock::new, p().strength(2.0F).states(BlockStateProperties.AXIS));
    public static final Block OAK_LEAVES = register("oak_leaves", LeavesBlock::new, p().strength(0.2F).noOcclusion().states(BlockStateProperties.DISTANCE, BlockStateProperties.PERSISTENT, BlockStateProperties.WATERLOGGED));
    public static final Block OAK_STAIRS = register("oak_stairs", StairBlock::new, p().strength(2.0F, 3.0F).states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.HALF, BlockStateProperties.STAIRS_SHAPE, BlockStateProperties.WATERLOGGED));
    public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, p().strength(2.0F, 3.0F).states(BlockStateProperties.SLAB_TYPE, BlockStateProperties.WATERLOGGED));
    /**
     * Doors carry no DESTROY push reaction here, unlike the game's.
     */
    public static final Block OAK_DOOR = register("oak_door", DoorBlock::new, p().strength(3.0F).noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.DOUBLE_BLOCK_HALF, BlockStateProperties.DOOR_HINGE, BlockStateProperties.OPEN, BlockStateProperties.POWERED));
    public static final Block IRON_DOOR = register("iron_door", DoorBlock::new, p().strength(5.0F).noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.DOUBLE_BLOCK_HALF, BlockStateProperties.DOOR_HINGE, BlockStateProperties.OPEN, BlockStateProperties.POWERED));
    public static final Block OAK_SIGN = register("oak_sign", Block::new, p().strength(1.0F).noOcclusion().states(BlockStateProperties.ROTATION_16, BlockStateProperties.WATERLOGGED));
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", WallSignBlock::new, p().strength(1.0F).noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.WATERLOGGED));
    /**
     * A plain Block, where the game uses a torch class; likewise the sign, potted poppy and soul
     * fire below.
     */
    public static final Block TORCH = register("torch", Block::new, p().noOcclusion().lightLevel(14));
    public static final Block WALL_TORCH = register("wall_torch", WallTorchBlock::new, p().noOcclusion().lightLevel(14).states(BlockStateProperties.HORIZONTAL_FACING));
    /**
     * Both redstone torches are plain Blocks with no light here, while the game's lit redstone
     * torch gives 7; the redstone lamp and candle cake also give none when lit.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", withDefault(BlockStateProperties.LIT, true), p().noOcclusion().states(BlockStateProperties.LIT));
    public static final Block REDSTONE_WALL_TORCH = register("redstone_wall_torch", withDefault(BlockStateProperties.LIT, true), p().noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT));
    public static final Block REDSTONE_LAMP = register("redstone_lamp", Block::new, p().strength(0.3F).states(BlockStateProperties.LIT));
    public static final Block LADDER = register("ladder", LadderBlock::new, p().strength(0.4F).noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.WATERLOGGED));
    public static final Block REPEATER = register("repeater", RepeaterBlock::new, p().noOcclusion().states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.DELAY, BlockStateProperties.LOCKED, BlockStateProperties.POWERED));
    /**
     * Not marked replaceable here, unlike the game's water and lava.
     */
    public static final Block WATER = register("water", props -> new LiquidBlock(Fluids.WATER, Fluids.FLOWING_WATER, props), p().strength(100.0F));
    public static final Block LAVA = register("lava", props -> new LiquidBlock(Fluids.LAVA, Fluids.FLOWING_LAVA, props), p().strength(100.0F).lightLevel(15));
    public static final Block KELP = register("kelp", KelpBlock::new, p().noOcclusion().states(BlockStateProperties.AGE_25));
    public static final Block KELP_PLANT = register("kelp_plant", KelpPlantBlock::new, p().noOcclusion());
    public static final Block SEAGRASS = register("seagrass", SeagrassBlock::new, p().noOcclusion().replaceable());
    public static final Block TALL_SEAGRASS = register("tall_seagrass", TallSeagrassBlock::new, p().noOcclusion().replaceable().states(BlockStateProperties.DOUBLE_BLOCK_HALF));
    public static final Block TALL_GRASS = register("tall_grass", DoublePlantBlock::new, p().noOcclusion().replaceable().states(BlockStateProperties.DOUBLE_BLOCK_HALF));
    public static final Block POPPY = register("poppy", VegetationBlock::new, p().noOcclusion());
    public static final Block POTTED_POPPY = register("potted_poppy", Block::new, p().noOcclusion());
    public static final Block LIGHT = register("light", LightBlock::new, p().strength(-1.0F, 3600000.8F).noOcclusion().replaceable().states(BlockStateProperties.LEVEL, BlockStateProperties.WATERLOGGED));
    public static final Block NETHER_PORTAL = register("nether_portal", NetherPortalBlock::new, p().strength(-1.0F).noOcclusion().lightLevel(11).states(BlockStateProperties.HORIZONTAL_AXIS));
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, p().noOcclusion().replaceable().lightLevel(10));
    public static final Block BREWING_STAND = register("brewing_stand", BrewingStandBlock::new, p().strength(0.5F).noOcclusion().lightLevel(1).withBlockEntity().states(BooleanProperty.create("has_bottle_0"), BooleanProperty.create("has_bottle_1"), BooleanProperty.create("has_bottle_2")));
    public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new, p().strength(2.0F).noOcclusion().states(BlockStateProperties.LEVEL_CAULDRON));
    public static final Block CANDLE_CAKE = register("candle_cake", CandleCakeBlock::new, p().strength(0.5F).states(BlockStateProperties.LIT));
    public static final Block PISTON = register("piston", props -> new PistonBaseBlock(false, props), p().strength(1.5F).states(BlockStateProperties.FACING, BlockStateProperties.EXTENDED));
    public static final Block STICKY_PISTON = register("sticky_piston", props -> new PistonBaseBlock(true, props), p().strength(1.5F).states(BlockStateProperties.FACING, BlockStateProperties.EXTENDED));
    public static final Block PISTON_HEAD = register("piston_head", PistonHeadBlock::new, p().strength(1.5F).states(BlockStateProperties.FACING, BlockStateProperties.SHORT, BlockStateProperties.PISTON_TYPE));
    public static final Block MOVING_PISTON = register("moving_piston", MovingPistonBlock::new, p().strength(-1.0F).noOcclusion().pushReaction(PushReaction.BLOCK).states(BlockStateProperties.FACING, BlockStateProperties.PISTON_TYPE));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", EndPortalFrameBlock::new, p().strength(-1.0F, 3600000.0F).lightLevel(1).states(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.EYE));
    /**
     * A plain Block without a block entity, unlike the game's structure block.
     */
    public static final Block STRUCTURE_BLOCK = register("structure_block", withDefault(STRUCTURE_MODE, StructureMode.LOAD), p().strength(-1.0F, 3600000.0F).states(STRUCTURE_MODE));
    public static final Block STRUCTURE_VOID = register("structure_void", Block::new, p().noOcclusion().replaceable());
    public static final Block CAVE_AIR = register("cave_air", Block::new, p().noOcclusion().replaceable());
    public static final Block VOID_AIR = register("void_air", Block::new, p().noOcclusion().replaceable());

    private static BlockBehaviour.Properties p() { return BlockBehaviour.Properties.of(); }

    /** A plain block whose default state holds the game's value of one property. */
    private static <T extends Comparable<T>> Function<BlockBehaviour.Properties, Block> withDefault(Property<T> property, T value) {
        return props -> { Block block = new Block(props); block.registerDefaultState(block.defaultBlockState().setValue(property, value)); return block; };
    }

    private static Block register(String id, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier key = Identifier.withDefaultNamespace(id);
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, key))));
    }

    public enum StructureMode implements StringRepresentable {
        SAVE, LOAD, CORNER, DATA;

        @Override public String getSerializedName() { return name().toLowerCase(); }
    }
}
