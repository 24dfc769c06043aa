// Stand-in for Minecraft: block behaviour and states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float getExplosionResistance() { return properties.explosionResistance; }

    /**
     * Here any block with a true WATERLOGGED property gives water. Minecraft's base method always
     * gives the empty fluid and leaves waterlogging to the block classes that override it.
     */
    protected FluidState getFluidState(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.defaultFluidState() : Fluids.EMPTY.defaultFluidState();
    }

    /** Turns every direction and rotation property. */
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Minecraft's base method returns the state unchanged, and each block class rotates its
        // own properties. Here every block turns all Direction-valued properties, so an axis
        // property such as AXIS is never swapped.
        for (Property<?> property : state.getProperties()) {
            if (property.getValueClass() == net.minecraft.core.Direction.class) state = turn(state, property, rotation);
            else if (property == BlockStateProperties.ROTATION_16) state = state.setValue(BlockStateProperties.ROTATION_16, rotation.rotate(state.getValue(BlockStateProperties.ROTATION_16), 16));
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static BlockState turn(BlockState state, Property<?> property, Rotation rotation) {
        Property<net.minecraft.core.Direction> facing = (Property<net.minecraft.core.Direction>) property;
        return state.setValue(facing, rotation.rotate(state.getValue(facing)));
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Minecraft's base method returns the state unchanged. Here each Direction property on the
        // mirrored axis turns by 180 degrees, so EAST becomes WEST under FRONT_BACK.
        for (Property<?> property : state.getProperties())
            if (property.getValueClass() == net.minecraft.core.Direction.class)
                state = turn(state, property, mirror.getRotation(state.getValue((Property<net.minecraft.core.Direction>) (Property) property)));
        return state;
    }

    /** Explosions remove the block. */
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> drops) {
        // This only sets air and ignores explosion and drops. Minecraft's base method skips air
        // and trigger-only explosions, passes the block's loot to drops and then calls
        // wasExploded.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) { return new ItemStack(((Block) this).asItem()); }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** Light a state gives off. */
    protected int getLightEmission(BlockState state) {
        return properties.lightEmission;
    }

    public static class Properties {
        public float explosionResistance, destroyTime;
        public int lightEmission;
        public boolean occludes = true, replaceable, requiresTool, blockEntity;
        public PushReaction pushReaction = PushReaction.PUSH_PULL;
        public SoundType soundType = SoundType.STONE;
        public ResourceKey<Block> id;
        /** Stand-in only: the state properties of the vanilla stand-in blocks. */
        public final List<Property<?>> states = new ArrayList<>();

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties(), from = block.properties;
            copy.explosionResistance = from.explosionResistance; copy.destroyTime = from.destroyTime; copy.lightEmission = from.lightEmission;
            copy.occludes = from.occludes; copy.replaceable = from.replaceable; copy.requiresTool = from.requiresTool; copy.blockEntity = from.blockEntity;
            copy.pushReaction = from.pushReaction; copy.soundType = from.soundType; copy.states.addAll(from.states);
            return copy;
        }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties strength(float destroyTime, float resistance) { this.destroyTime = destroyTime; explosionResistance = resistance; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        /**
         * This gives every state the same level. Minecraft's lightLevel takes a function of the
         * state, which LightBlock here replaces by overriding getLightEmission.
         */
        public Properties lightLevel(int level) { lightEmission = level; return this; }
        public Properties noOcclusion() { occludes = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties pushReaction(PushReaction reaction) { pushReaction = reaction; return this; }
        public Properties withBlockEntity() { blockEntity = true; return this; }
        public Properties states(Property<?>... added) { states.addAll(List.of(added)); return this; }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

        private BlockState self() { return (BlockState) this; }

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean isAir() { return owner == Blocks.AIR || owner == Blocks.CAVE_AIR || owner == Blocks.VOID_AIR; }
        public Collection<Property<?>> getProperties() { return values.keySet(); }
        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        public <T extends Comparable<T>> T getValue(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            return property.getValueClass().cast(value);
        }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            Map<Property<?>, Comparable<?>> changed = new java.util.LinkedHashMap<>(values);
            changed.put(property, value);
            return owner.getStateDefinition().withValues(changed);
        }

        public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
            List<T> possible = property.getPossibleValues();
            return setValue(property, possible.get((possible.indexOf(getValue(property)) + 1) % possible.size()));
        }

        public FluidState getFluidState() { return owner.getFluidState(self()); }
        public BlockState rotate(Rotation rotation) { return owner.rotate(self(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(self(), mirror); }
        public PushReaction getPistonPushReaction() { return owner.properties.pushReaction; }
        /**
         * This reads the withBlockEntity flag, where Minecraft checks whether the block implements
         * EntityBlock.
         */
        public boolean hasBlockEntity() { return owner.properties.blockEntity; }
        public SoundType getSoundType() { return owner.properties.soundType; }
        public int getLightEmission() { return owner.getLightEmission(self()); }
        public boolean canOcclude() { return owner.properties.occludes && !isAir(); }
        public boolean canBeReplaced() { return isAir() || owner.properties.replaceable || owner instanceof net.minecraft.world.level.block.LiquidBlock; }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(self(), level, pos); }

        public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) { return owner.getCloneItemStack(level, pos, self(), includeData); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(self(), level, pos, oldState, movedByPiston); }

        public void onExplosionHit(ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> drops) { owner.onExplosionHit(self(), level, pos, explosion, drops); }

        public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, self(), level, hit.getBlockPos(), player, hand, hit);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(self(), level, hit.getBlockPos(), player, hit);
        }

        @Override public String toString() {
            StringBuilder text = new StringBuilder("Block{" + BuiltInRegistries.BLOCK.getKey(owner) + "}");
            // Each value is printed through its own toString, where Minecraft prints the
            // property's serialized name. A Half value therefore shows as half=TOP rather than
            // half=top.
            if (!values.isEmpty()) text.append(values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue()).collect(java.util.stream.Collectors.joining(",", "[", "]")));
            return text.toString();
        }
    }
}
