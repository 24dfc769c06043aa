// Stand-in for Minecraft: the properties the vanilla stand-in blocks use, with the game's names and values.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

public final class BlockStateProperties {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
    public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing", Direction.class, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);
    public static final EnumProperty<Direction.Axis> HORIZONTAL_AXIS = EnumProperty.create("axis", Direction.Axis.class, Direction.Axis.X, Direction.Axis.Z);
    public static final IntegerProperty ROTATION_16 = IntegerProperty.create("rotation", 0, 15);
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
    public static final IntegerProperty LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3);
    public static final IntegerProperty AGE_25 = IntegerProperty.create("age", 0, 25);
    public static final IntegerProperty DISTANCE = IntegerProperty.create("distance", 1, 7);
    public static final IntegerProperty DELAY = IntegerProperty.create("delay", 1, 4);
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");
    public static final BooleanProperty EXTENDED = BooleanProperty.create("extended");
    public static final BooleanProperty SHORT = BooleanProperty.create("short");
    public static final BooleanProperty OPEN = BooleanProperty.create("open");
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final BooleanProperty LOCKED = BooleanProperty.create("locked");
    public static final BooleanProperty EYE = BooleanProperty.create("eye");
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final EnumProperty<Hinge> DOOR_HINGE = EnumProperty.create("hinge", Hinge.class);
    public static final EnumProperty<StairsShape> STAIRS_SHAPE = EnumProperty.create("shape", StairsShape.class);
    public static final EnumProperty<SlabType> SLAB_TYPE = EnumProperty.create("type", SlabType.class);
    public static final EnumProperty<PistonType> PISTON_TYPE = EnumProperty.create("type", PistonType.class);

    /**
     * Unlike Minecraft's enums, which print their lower-case serialized name, every enum here
     * except PistonType keeps Java's upper-case toString.
     */
    public enum Half implements StringRepresentable { TOP, BOTTOM; public String getSerializedName() { return name().toLowerCase(); } }
    public enum DoubleBlockHalf implements StringRepresentable { UPPER, LOWER; public String getSerializedName() { return name().toLowerCase(); } }
    public enum Hinge implements StringRepresentable { LEFT, RIGHT; public String getSerializedName() { return name().toLowerCase(); } }
    public enum StairsShape implements StringRepresentable { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT; public String getSerializedName() { return name().toLowerCase(); } }
    public enum SlabType implements StringRepresentable { TOP, BOTTOM, DOUBLE; public String getSerializedName() { return name().toLowerCase(); } }
    public enum PistonType implements StringRepresentable { DEFAULT, STICKY; public String toString() { return getSerializedName(); } public String getSerializedName() { return this == DEFAULT ? "normal" : "sticky"; } }
}
