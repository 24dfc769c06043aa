/*
 * Builds a list of block-state items, rebuilt only when the block registry size or the client
 * language changes. For each registered block it walks every possible state and keeps those that
 * differ from what normal placement would give. Each kept state becomes a named STATE_ITEM stack
 * tagged with the block id, the state's properties and a per-block item model. Property names that
 * placement sets on its own come from StateProperties.automatic through a per-block identity cache
 * and are left out of both the special-state test and the dedup key. StateTabs reads the entries
 * by category, pickedStack maps a placed state back to its entry, and iconStack builds the same
 * model data for any state.
 */
package mireza.special;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

import mireza.special.tnt.TntEmitterBlock;

public final class StateCatalog {
  /**
   * Result of the last build, reused while the block registry still has cachedCount entries and
   * the language name string equals cachedLanguage; a change in either forces a full rebuild.
   */
  private static List<Entry> cached;
  private static int cachedCount;
  private static String cachedLanguage;

  /**
   * One catalog item: category is one of the tab strings used by StateTabs, state is the default
   * state with the placement properties applied, and stack is the finished item shown in the tab.
   */
  public record Entry(String category, BlockState state, ItemStack stack) {}

  /**
   * Property names ignored when deciding whether a state differs from the default; unlike the
   * automatic set this includes waterlogged, which is tested separately through the wet flag.
   */
  private static final Set<String> STRUCTURAL =
      Set.of(
          "facing",
          "axis",
          "rotation",
          "orientation",
          "vertical_direction",
          "shape",
          "north",
          "south",
          "east",
          "west",
          "up",
          "down",
          "waterlogged",
          "attachment",
          "face");

  /**
   * Per-block cache of StateProperties.automatic results, keyed by block identity; the
   * synchronized wrapper lets different threads fill it.
   */
  private static final Map<Block, Set<String>> AUTOMATIC =
      Collections.synchronizedMap(new IdentityHashMap<>());

  public static synchronized List<Entry> build() {
    // Read on every call so a language switch is noticed: names and labels are built from
    // translated strings, so a list cached under another language would show the wrong text.
    String lang = Component.translatable("language.name").getString();
    if (cached != null && cachedCount == BuiltInRegistries.BLOCK.size()
        && lang.equals(cachedLanguage)) {
      return cached;
    }
    List<Entry> out = new ArrayList<>();
    for (Block block : BuiltInRegistries.BLOCK) {
      if (block instanceof TntEmitterBlock) {
        continue;
      }
      String id = BuiltInRegistries.BLOCK.getKey(block).toString();
      String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
      // Brewing stands, the three air blocks, potted plants, candle cakes and every block whose
      // path ends in _cauldron get no entries at all.
      if (block instanceof BrewingStandBlock || block == Blocks.AIR
          || block == Blocks.CAVE_AIR || block == Blocks.VOID_AIR
          || path.startsWith("potted_") || block instanceof CandleCakeBlock
          || path.endsWith("_cauldron")) {
        continue;
      }
      // hidden is true unless the block's item is a BlockItem that places this very block, so
      // every kept state of a block without its own placing item is listed.
      boolean hidden = !(block.asItem() instanceof BlockItem item && item.getBlock() == block);
      Set<String> automatic = automaticPropertiesView(block);
      Set<Map<String, String>> unique = new HashSet<>();
      for (BlockState state : block.getStateDefinition().getPossibleStates()) {
        // Of a liquid only level 0, the source state, is kept; flowing levels are skipped.
        if (block instanceof LiquidBlock && state.hasProperty(BlockStateProperties.LEVEL)
            && state.getValue(BlockStateProperties.LEVEL) != 0) {
          continue;
        }
        boolean wet = state.hasProperty(BlockStateProperties.WATERLOGGED)
            && state.getValue(BlockStateProperties.WATERLOGGED);
        // coral only needs a waterlogged property, whatever its value, so both wet and dry coral
        // states count as special.
        boolean coral = path.contains("coral")
            && state.hasProperty(BlockStateProperties.WATERLOGGED);
        // Dry slabs and stairs are never special, whatever their other properties, so only their
        // waterlogged variants reach the catalog.
        boolean ordinaryDryHalf = (block instanceof SlabBlock
            || block instanceof StairBlock) && !wet;
        boolean changed = false;
        // changed turns true if any property outside both STRUCTURAL and the automatic set differs
        // from the block's default state.
        for (Property<?> prop : state.getProperties()) {
          if (!STRUCTURAL.contains(prop.getName())
              && !automatic.contains(prop.getName())
              && !state.getValue(prop).equals(block.defaultBlockState().getValue(prop))) {
            changed = true;
          }
        }
        // Leaves are special exactly when not persistent, ignoring the other flags; other blocks
        // are special when hidden, wet, coral, a door, a double plant or changed. Example: dry
        // oak_stairs stop at ordinaryDryHalf, while waterlogged oak_stairs pass as wet.
        boolean special = !ordinaryDryHalf && (block instanceof LeavesBlock
            ? !state.getValue(BlockStateProperties.PERSISTENT)
            : hidden || wet || coral || block instanceof DoorBlock
                || block instanceof DoublePlantBlock || changed);
        if (!special) {
          continue;
        }
        // placement holds every non-automatic property, sorted by name; it becomes the BLOCK_STATE
        // component and the dedup key, so states differing only in automatic properties collapse
        // into the first one met. Example: all oak_door properties are automatic, so placement is
        // empty and the door yields one entry; iron_door keeps open and yields one entry per open
        // value.
        Map<String, String> placement = new TreeMap<>();
        for (Property<?> prop : state.getProperties()) {
          if (!automatic.contains(prop.getName())) {
            placement.put(prop.getName(), value(state, prop));
          }
        }
        if (unique.add(Map.copyOf(placement))) {
          // The entry's state is rebuilt from the default with only the placement values, so its
          // automatic properties sit at their defaults rather than at the iterated state's values.
          state = new BlockItemStateProperties(placement).apply(block.defaultBlockState());
          // Checks run in order and the first match wins, so a waterlogged ladder lands in the
          // wall category, not the liquid one. These strings must match StateTabs exactly, or the
          // entry shows in no tab.
          String category =
              block instanceof PistonBaseBlock || block instanceof PistonHeadBlock ? "红石与活塞"
                  : isWallMounted(block) ? "墙上方块"
                  : wet || coral || path.contains("kelp")
                      || path.contains("seagrass") || block instanceof LiquidBlock ? "含水与液体"
                  : block instanceof DoorBlock || path.contains("slab") ? "门与半块"
                  : path.contains("redstone") || path.contains("repeater")
                      || path.contains("comparator") ? "红石与活塞"
                  : block instanceof VegetationBlock || block instanceof BushBlock
                      || path.contains("bamboo") || path.contains("cactus") ? "植物"
                  : "技术与其它";
          ItemStack stack = new ItemStack(SpecialItems.STATE_ITEM);
          CompoundTag tag = new CompoundTag();
          tag.putString("block", id);
          stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
          // Unlike placement, this map lists every property of the rebuilt state, automatic ones
          // included, joined as sorted key=value pairs with commas into the model data string in
          // the same format as iconStack.
          Map<String, String> properties = new TreeMap<>();
          for (Property<?> prop : state.getProperties()) {
            properties.put(prop.getName(), value(state, prop));
          }
          stack.set(DataComponents.BLOCK_STATE,
              new BlockItemStateProperties(placement));
          // Model id is derived from the block id the same way as in iconStack, so both stacks
          // point at one model per block.
          stack.set(DataComponents.ITEM_MODEL,
              Identifier.fromNamespaceAndPath("mireza_special",
                  "states/" + id.replace(':', '/')));
          stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(),
              List.of(),
              List.of(properties.entrySet().stream().map(e -> e.getKey()
                  + "=" + e.getValue()).collect(Collectors.joining(","))), List.of()));
          String name = block.getName().getString();
          // An extended piston base, which has no head of its own, gets a separate display name
          // chosen by whether the path is sticky_piston.
          if (block instanceof PistonBaseBlock && state.getValue(BlockStateProperties.EXTENDED)) {
            name = path.equals("sticky_piston") ? "无头黏性活塞" : "无头普通活塞";
          }
          // Each placement pair goes through label() and the parts are joined with a full-width
          // comma; kelp and seagrass blocks also get a prefix saying whether they are the dry_
          // variant or naturally waterlogged.
          String label = placement.entrySet().stream().map(e -> label(e.getKey(), e.getValue()))
              .collect(Collectors.joining("，"));
          if (path.contains("kelp") || path.contains("seagrass")) {
            label = (path.startsWith("dry_") ? "不含水" : "固有含水") + "，" + label;
          }
          stack.set(DataComponents.CUSTOM_NAME, Component.literal("月月特殊｜"
              + category + "｜" + name + "［" + label + "］"));
          out.add(new Entry(category, state, stack));
        }
      }
    }
    // Stored as an unmodifiable copy, so every caller sharing the cached list sees the same
    // contents.
    cached = List.copyOf(out);
    cachedCount = BuiltInRegistries.BLOCK.size();
    cachedLanguage = lang;
    return cached;
  }

  /**
   * Returns a copy of the first entry for the same block whose BLOCK_STATE values all equal the
   * state's values; properties absent from that component, the automatic ones, are not compared.
   * The copy's model data is replaced by iconStack's, so it reflects the real state including
   * automatic properties. If no entry matches, original is returned as it is.
   */
  public static ItemStack pickedStack(BlockState state, ItemStack original) {
    for (Entry entry : build()) {
      if (entry.state().getBlock() != state.getBlock()) {
        continue;
      }
      BlockItemStateProperties props =
          entry.stack().get(DataComponents.BLOCK_STATE);
      boolean same = true;
      for (Property<?> prop : state.getProperties()) {
        String requested = props.properties().get(prop.getName());
        if (requested != null && !requested.equals(value(state, prop))) {
          same = false;
          break;
        }
      }
      if (same) {
        ItemStack picked = entry.stack().copy();
        picked.set(DataComponents.CUSTOM_MODEL_DATA,
            iconStack(state).get(DataComponents.CUSTOM_MODEL_DATA));
        return picked;
      }
    }
    return original;
  }

  public static boolean isWallMounted(Block block) {
    return block instanceof WallSignBlock || block instanceof WallHangingSignBlock
        || block instanceof WallBannerBlock || block instanceof WallSkullBlock
        || block instanceof WallTorchBlock || block instanceof BaseCoralWallFanBlock
        || block instanceof LadderBlock || block instanceof VineBlock;
  }

  /**
   * Same model id as in build: "minecraft:oak_door" gives
   * "mireza_special:states/minecraft/oak_door".
   */
  public static ItemStack iconStack(BlockState state) {
    Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
    ItemStack stack = new ItemStack(SpecialItems.STATE_ITEM);
    CompoundTag tag = new CompoundTag();
    tag.putString("block", id.toString());
    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    Map<String, String> props = new TreeMap<>();
    for (Property<?> p : state.getProperties()) {
      props.put(p.getName(), value(state, p));
    }
    stack.set(DataComponents.ITEM_MODEL,
        Identifier.fromNamespaceAndPath("mireza_special", "states/"
            + id.getNamespace() + "/" + id.getPath()));
    stack.set(DataComponents.CUSTOM_MODEL_DATA,
        new CustomModelData(List.of(), List.of(), List.of(props.entrySet().stream()
            .map(e -> e.getKey() + "=" + e.getValue())
            .collect(Collectors.joining(","))), List.of()));
    return stack;
  }

  /**
   * Returns a modifiable copy, so callers may change it without touching the cached set.
   */
  public static Set<String> automaticProperties(Block block) {
    return new HashSet<>(automaticPropertiesView(block));
  }

  /**
   * Shared, immutable set, computed once per block on first request.
   */
  static Set<String> automaticPropertiesView(Block block) {
    return AUTOMATIC.computeIfAbsent(block, StateProperties::automatic);
  }

  /**
   * Uses the property's own value-to-name conversion, so a boolean gives true or false; the type
   * parameter ties the property to its value type so getName accepts the value.
   */
  private static <T extends Comparable<T>> String value(BlockState state, Property<T> p) {
    return p.getName(state.getValue(p));
  }

  /**
   * Waterlogged, half and a sticky type get fixed wording, and any half other than upper or top
   * reads as the lower half. Any other pair becomes the translated property name, =, and either
   * the value itself when it is all digits or its translation. Example: key age with value 3 gives
   * the translation of state.mireza.property.age followed by =3.
   */
  public static String label(String key, String value) {
    if (key.equals("waterlogged")) {
      return value.equals("true") ? "含水" : "不含水";
    }
    if (key.equals("half")) {
      return value.equals("upper") || value.equals("top") ? "上半部" : "下半部";
    }
    if (key.equals("type") && value.equals("sticky")) {
      return "黏性头";
    }
    return Component.translatable("state.mireza.property." + key).getString() + "="
        + (value.matches("[0-9]+") ? value
            : Component.translatable("state.mireza.value." + value).getString());
  }

}
