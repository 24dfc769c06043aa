/*
 * Computes, for one block, the property names that count as set automatically, which StateCatalog
 * leaves out of both its special-state test and its dedup key. It starts from a fixed set of
 * orientation, connection and redstone names, then adds names by block class or by matching the
 * registry path. Names the block lacks do no harm, because callers only test membership. The
 * result is an immutable set that StateCatalog caches per block.
 */
package mireza.special;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DaylightDetectorBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;

final class StateProperties {
  private StateProperties() {}

  static Set<String> automatic(Block block) {
    Set<String> keys = new HashSet<>(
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
            "attachment",
            "face",
            "hinge",
            "in_wall",
            "powered",
            "power",
            "charged",
            "charges",
            "triggered",
            "sculk_sensor_phase"));
    // Registry path without namespace, so the path tests below match blocks of any namespace.
    String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
    // The nether portal is the one block whose axis is not automatic, so its axis values give
    // separate catalog entries.
    if (block == Blocks.NETHER_PORTAL) {
      keys.remove("axis");
    }
    // Half becomes automatic only for stairs and trapdoors; for slabs the equivalent property is
    // type, added just below.
    if (block instanceof StairBlock
        || block instanceof TrapDoorBlock) {
      keys.add("half");
    }
    if (block instanceof SlabBlock) {
      keys.add("type");
    }
    if (block instanceof ChestBlock) {
      keys.add("type");
    }
    if (block instanceof ButtonBlock
        || block instanceof LeverBlock) {
      keys.add("powered");
    }
    // Iron doors and trapdoors keep open out of the set, so their open states count as changed and
    // get their own entries, while the other doors, trapdoors and gates collapse to one.
    if ((block instanceof DoorBlock
        || block instanceof TrapDoorBlock
        || block instanceof FenceGateBlock)
        && !path.equals("iron_door")
        && !path.equals("iron_trapdoor")) {
      keys.add("open");
    }
    if (block instanceof RepeaterBlock) {
      keys.add("delay");
    }
    if (block instanceof ComparatorBlock) {
      keys.add("mode");
    }
    if (block instanceof NoteBlock) {
      keys.add("note");
    }
    if (block instanceof DaylightDetectorBlock) {
      keys.add("inverted");
    }
    if (block instanceof LeavesBlock
        || block instanceof ScaffoldingBlock) {
      keys.add("distance");
    }
    if (block instanceof ScaffoldingBlock) {
      keys.add("bottom");
    }
    // Tests with contains are substring matches, so spike, vines, kelp, stem and furnace cover
    // every block whose path includes that text.
    if (block instanceof PointedDripstoneBlock
        || path.contains("spike")) {
      keys.add("thickness");
    }
    if (block instanceof EndPortalFrameBlock) {
      keys.add("eye");
    }
    if (block instanceof LayeredCauldronBlock) {
      keys.add("level");
    }
    if (path.contains("vines")) {
      keys.add("berries");
    }
    // Both age and stage of the propagule are automatic, so none of its growth states yields extra
    // entries.
    if (path.equals("mangrove_propagule")) {
      keys.add("age");
      keys.add("stage");
    }
    if (block instanceof LightBlock) {
      keys.add("level");
    }
    if (block instanceof ComposterBlock) {
      keys.add("level");
    }
    if (block instanceof RespawnAnchorBlock) {
      keys.add("charges");
    }
    if (block instanceof CakeBlock) {
      keys.add("bites");
    }
    if (block instanceof CandleBlock) {
      keys.add("candles");
      keys.add("lit");
    }
    if (block instanceof CandleCakeBlock) {
      keys.add("lit");
    }
    if (block instanceof SeaPickleBlock) {
      keys.add("pickles");
    }
    if (block instanceof SnowLayerBlock) {
      keys.add("layers");
    }
    if (block instanceof BedBlock) {
      keys.add("occupied");
    }
    // The slot flags slot_0_occupied through slot_5_occupied are all automatic, so filling the
    // shelf never creates extra entries.
    if (block instanceof ChiseledBookShelfBlock) {
      for (int i = 0; i < 6; i++) {
        keys.add("slot_" + i + "_occupied");
      }
    }
    // Age is automatic for crops and for the listed path matches, so growth stages of these plants
    // never produce separate entries.
    if (block instanceof CropBlock
        || path.contains("kelp")
        || path.contains("vines")
        || path.equals("sweet_berry_bush")
        || path.equals("bamboo")
        || path.contains("stem")) {
      keys.add("age");
    }
    if (path.equals("turtle_egg")
        || path.equals("sniffer_egg")) {
      keys.add("eggs");
    }
    if (block instanceof CampfireBlock
        || path.contains("furnace")
        || path.equals("smoker")
        || path.contains("redstone_ore")
        || path.equals("redstone_lamp")
        || path.contains("copper_bulb")) {
      keys.add("lit");
    }
    // Copied into an immutable set, so the value cached by StateCatalog cannot be changed through
    // the view.
    return Set.copyOf(keys);
  }
}
