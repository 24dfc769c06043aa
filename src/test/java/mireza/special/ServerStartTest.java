/*
 * Checks what the mod sets up when the game starts. Two tests run the dedicated server main in its
 * own JVM with mireza.specialItemsTest set and read the reports it writes to the game directory.
 * The rest call Game.client() first so everything is registered. They then inspect the dry plant
 * blocks, the special block items, the state catalogue and its cache, the creative tabs and the
 * presets in this JVM.
 */
package mireza.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import mireza.special.tnt.TntEmitterMod;

/** The server's start with the mod: content, catalogue, tabs, presets and the native check. */
class ServerStartTest {
    /**
     * Looks a block up by id; an unknown id yields the registry's default, air, which the dry
     * plant test compares against.
     */
    private static Block block(String id) { return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)); }

    private static Item item(String id) { return BuiltInRegistries.ITEM.getValue(Identifier.parse(id)); }

    /**
     * The property makes the server run its checks, print the pass marker and stop before its
     * first tick. native-checks.json must match exactly, and its 99 presets agree with
     * Presets.build. The state export must name each dry plant and hold a piston head state with
     * its keys in sorted order. block-items.json pairs each block with its special item.
     */
    @Test
    void nativeCheckWritesItsReportsAndHalts(@TempDir Path dir) throws Exception {
        String log = Game.run(dir, "", "net.minecraft.server.Main", List.of("-Dmireza.specialItemsTest=true"));
        assertTrue(log.contains("SPECIAL_ITEMS_NATIVE_PASS"), log);
        assertTrue(log.contains("Server stopped after 0 ticks"), log);
        assertEquals("{\"result\":\"PASS\",\"presets\":99,\"checks\":303}", Files.readString(dir.resolve("native-checks.json")));
        String states = Files.readString(dir.resolve("all-block-states.json"));
        for (String dry : List.of("dry_kelp", "dry_kelp_plant", "dry_seagrass", "dry_tall_seagrass"))
            assertTrue(states.contains("\"mireza_special:" + dry + "\""), dry);
        assertTrue(states.contains("{\"facing\":\"down\",\"short\":\"false\",\"type\":\"normal\"}"), states);
        var items = JsonParser.parseString(Files.readString(dir.resolve("block-items.json"))).getAsJsonArray();
        Map<String, String> byBlock = new java.util.HashMap<>();
        // A block listed twice keeps its last item in this map.
        items.forEach(e -> byBlock.put(e.getAsJsonObject().get("block").getAsString(), e.getAsJsonObject().get("item").getAsString()));
        assertEquals("mireza_special:water_block", byBlock.get("minecraft:water"));
        assertEquals("mireza_special:oil_block", byBlock.get("mireza:oil"));
        assertEquals("mireza_special:block_mireza_heavy_water", byBlock.get("mireza:heavy_water"));
    }

    @Test
    void aBadPresetFailsTheNativeCheck(@TempDir Path dir) throws Exception {
        // The override directory goes in front of the class path, so its special-presets.json is
        // found before the mod's own. An unknown item id in it must fail the check and leave no
        // native-checks.json.
        Path override = Files.createDirectories(dir.resolve("override"));
        Files.writeString(override.resolve("special-presets.json"), "[{\"id\":\"minecraft:no_such_item\",\"count\":1}]");
        String log = Game.run(dir, override + java.io.File.pathSeparator, "net.minecraft.server.Main", List.of("-Dmireza.specialItemsTest=true"));
        assertTrue(log.contains("SPECIAL_ITEMS_NATIVE_FAIL"), log);
        assertFalse(Files.exists(dir.resolve("native-checks.json")));
    }

    /**
     * Each dry block must be registered rather than air, must have its plain plant's properties in
     * the same order, and must have an empty fluid state in every one of its possible states.
     */
    @Test
    void dryPlantsAreCopiesThatHoldNoFluid() {
        Game.client();
        Map<String, Block> vanilla = Map.of("dry_kelp", Blocks.KELP, "dry_kelp_plant", Blocks.KELP_PLANT, "dry_seagrass", Blocks.SEAGRASS, "dry_tall_seagrass", Blocks.TALL_SEAGRASS);
        vanilla.forEach((id, original) -> {
            Block dry = block("mireza_special:" + id);
            assertNotEquals(Blocks.AIR, dry, id);
            assertEquals(List.copyOf(original.getStateDefinition().getProperties()), List.copyOf(dry.getStateDefinition().getProperties()));
            assertTrue(dry.getStateDefinition().getPossibleStates().stream().allMatch(s -> s.getFluidState().isEmpty()), id);
        });
    }

    @Test
    void everyBlockWithoutItsOwnItemGetsASpecialItem() {
        Game.client();
        // BLOCK_ITEMS maps item to block, and toMap turns it into block id to item id, throwing if
        // two items share a block. Liquids get a name_block item; other blocks get block_ followed
        // by their namespace and path, the listed preset blocks included, though they have items
        // of their own.
        Map<String, String> byBlock = SpecialItems.BLOCK_ITEMS.entrySet().stream().collect(Collectors.toMap(
                e -> BuiltInRegistries.BLOCK.getKey(e.getValue()).toString(), e -> BuiltInRegistries.ITEM.getKey(e.getKey()).toString()));
        assertEquals("mireza_special:lava_block", byBlock.get("minecraft:lava"));
        assertEquals("mireza_special:milk_block", byBlock.get("mireza:milk"));
        assertEquals("mireza_special:block_minecraft_piston_head", byBlock.get("minecraft:piston_head"));
        assertEquals("mireza_special:block_mireza_special_dry_kelp", byBlock.get("mireza_special:dry_kelp"));
        for (String preset : List.of("piston", "sticky_piston", "end_portal_frame", "redstone_torch", "redstone_lamp"))
            assertEquals("mireza_special:block_minecraft_" + preset, byBlock.get("minecraft:" + preset));
        // Blocks with their own item, and air, get none.
        for (String own : List.of("minecraft:stone", "minecraft:air"))
            assertFalse(byBlock.containsKey(own), own);
        assertSame(Items.PISTON, Blocks.PISTON.asItem());
        // As in the game, a block keeps the item it had when first asked: water's special item places it, yet water has none.
        assertSame(Items.AIR, Blocks.WATER.asItem());
        assertSame(Blocks.WATER, SpecialItems.BLOCK_ITEMS.get(item("mireza_special:water_block")));
        // The tooltip must be exactly the two translatable lines, and the first must resolve to
        // text rather than to its raw key.
        List<Component> lines = new ArrayList<>();
        Item special = item("mireza_special:water_block");
        special.appendHoverText(new ItemStack(special), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        assertEquals(List.of(Component.translatable("tooltip.mireza_special.no_block_updates"), Component.translatable("tooltip.mireza_special.later_updates")), lines);
        assertFalse(lines.getFirst().getString().startsWith("tooltip."));
    }

    @Test
    void catalogueListsEachHiddenPlacementOnceWithReadableNames() {
        Game.client();
        List<StateCatalog.Entry> catalog = StateCatalog.build();
        assertFalse(catalog.isEmpty());
        // Each hover name starts with the fixed prefix and the entry's category and holds no raw
        // translation key. The stack's item model is the block id under states/ with ":" turned to
        // "/", so minecraft:oak_door gives mireza_special:states/minecraft/oak_door. The custom
        // data holds the block id, and the custom model data matches the icon stack's.
        for (StateCatalog.Entry entry : catalog) {
            ItemStack stack = entry.stack();
            String name = stack.getHoverName().getString();
            assertTrue(name.startsWith("月月特殊｜" + entry.category() + "｜"), name);
            assertFalse(name.contains("state.mireza.") || name.contains("block."), name);
            String id = BuiltInRegistries.BLOCK.getKey(entry.state().getBlock()).toString();
            assertEquals(Identifier.fromNamespaceAndPath("mireza_special", "states/" + id.replace(':', '/')), stack.get(DataComponents.ITEM_MODEL));
            assertEquals(id, stack.get(DataComponents.CUSTOM_DATA).copyTag().getStringOr("block", ""));
            assertEquals(StateCatalog.iconStack(entry.state()).get(DataComponents.CUSTOM_MODEL_DATA), stack.get(DataComponents.CUSTOM_MODEL_DATA));
        }
        // Block plus stored state must be unique across the catalogue, so no placement is listed
        // twice.
        assertEquals(catalog.size(), catalog.stream().map(e -> e.state().getBlock() + "" + e.stack().get(DataComponents.BLOCK_STATE)).distinct().count());
        // Keyed by hover name; if two entries share a name, the first entry's category is kept.
        Map<String, String> categories = catalog.stream().collect(Collectors.toMap(e -> e.stack().getHoverName().getString(), StateCatalog.Entry::category, (a, b) -> a));
        assertEquals("红石与活塞", category(catalog, Blocks.PISTON_HEAD));
        assertEquals("墙上方块", category(catalog, Blocks.OAK_WALL_SIGN));
        assertEquals("含水与液体", category(catalog, Blocks.LIGHT));
        assertEquals("含水与液体", category(catalog, Blocks.TALL_SEAGRASS));
        assertEquals("门与半块", category(catalog, Blocks.OAK_DOOR));
        assertEquals("植物", category(catalog, Blocks.TALL_GRASS));
        assertEquals("技术与其它", category(catalog, Blocks.STRUCTURE_BLOCK));
        assertTrue(categories.containsKey("月月特殊｜红石与活塞｜无头普通活塞［伸出=是］"), categories.keySet().toString());
        assertTrue(categories.containsKey("月月特殊｜含水与液体｜Tall Seagrass［固有含水，上半部］"), categories.keySet().toString());
        assertTrue(categories.containsKey("月月特殊｜含水与液体｜高干海草［不含水，下半部］"));
        assertTrue(categories.containsKey("月月特殊｜门与半块｜Iron Door［上半部，打开=是］"));
        // Only states away from the block's default are listed: the redstone torch is lit by default.
        assertTrue(categories.keySet().stream().anyMatch(name -> name.contains("Redstone Torch［点亮=否］")), categories.keySet().toString());
        assertFalse(categories.keySet().stream().anyMatch(name -> name.contains("Redstone Torch［点亮=是］")));
    }

    /**
     * The category of the first entry for block; a block absent from the catalogue fails with its
     * name.
     */
    private static String category(List<StateCatalog.Entry> catalog, Block block) {
        return catalog.stream().filter(e -> e.state().is(block)).findFirst().orElseThrow(() -> new AssertionError(block)).category();
    }

    @Test
    void catalogueRulesLeaveOutWhatOrdinaryItemsGive() {
        Game.client();
        List<StateCatalog.Entry> catalog = StateCatalog.build();
        // None of these may appear in any entry, the mod's TNT emitter block included.
        for (Block skipped : List.of(Blocks.BREWING_STAND, Blocks.POTTED_POPPY, Blocks.WATER_CAULDRON, Blocks.CANDLE_CAKE, Blocks.STONE, TntEmitterMod.BLOCK))
            assertTrue(catalog.stream().noneMatch(e -> e.state().is(skipped)), skipped.toString());
        // Dry stairs and slabs are never listed; waterlogged ones are, once.
        List<BlockState> stairs = catalog.stream().map(StateCatalog.Entry::state).filter(s -> s.is(Blocks.OAK_STAIRS)).toList();
        assertEquals(1, stairs.size());
        assertTrue(stairs.getFirst().getValue(BlockStateProperties.WATERLOGGED));
        // Leaves are listed by persistence alone.
        assertTrue(catalog.stream().filter(e -> e.state().is(Blocks.OAK_LEAVES)).allMatch(e -> !e.state().getValue(BlockStateProperties.PERSISTENT)));
        // Blocks that had no item of their own stay listed beside their special items; liquids by their source alone.
        assertEquals(List.of(Blocks.WATER.defaultBlockState()), catalog.stream().map(StateCatalog.Entry::state).filter(s -> s.is(Blocks.WATER)).toList());
        assertEquals("含水与液体", category(catalog, block("mireza:heavy_water")));
        assertTrue(catalog.stream().anyMatch(e -> e.state().is(block("mireza:thermonuclear_bomb"))));
        // Oak doors leave "open" to placement; iron doors keep it.
        assertEquals(2, catalog.stream().filter(e -> e.state().is(Blocks.OAK_DOOR)).count());
        assertEquals(4, catalog.stream().filter(e -> e.state().is(Blocks.IRON_DOOR)).count());
        assertTrue(StateCatalog.automaticProperties(Blocks.OAK_DOOR).contains("open"));
        assertFalse(StateCatalog.automaticProperties(Blocks.IRON_DOOR).contains("open"));
        // The portal's axis stays a stored property, while the stairs' half is left to placement.
        assertFalse(StateCatalog.automaticProperties(Blocks.NETHER_PORTAL).contains("axis"));
        assertTrue(StateCatalog.automaticProperties(Blocks.OAK_STAIRS).contains("half"));
    }

    @Test
    void catalogueIsCachedUntilTheBlockRegistryGrows() {
        Game.client();
        List<StateCatalog.Entry> first = StateCatalog.build();
        assertSame(first, StateCatalog.build());
        Identifier id = Identifier.fromNamespaceAndPath("mireza_test", "late_block");
        Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
        List<StateCatalog.Entry> rebuilt = StateCatalog.build();
        assertNotEquals(first, rebuilt);
        assertTrue(rebuilt.stream().anyMatch(e -> BuiltInRegistries.BLOCK.getKey(e.state().getBlock()).equals(id)));
    }

    @Test
    void creativeTabsListTheirCategoryInCatalogueOrder() {
        Game.client();
        assertEquals(List.of("红石与活塞", "含水与液体", "门与半块", "植物", "技术与其它", "墙上方块"), List.copyOf(StateTabs.TABS.keySet()));
        List<String> ids = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) ids.add(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab).toString());
        assertEquals(List.of(0, 1, 2, 4, 5, 6).stream().map(i -> "mireza_special:states_" + i).toList(), ids);
        StateTabs.TABS.forEach((category, tab) -> {
            assertEquals("月月特殊·" + category, tab.getDisplayName().getString());
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(Game.server().registryAccess()));
            List<ItemStack> expected = new ArrayList<>(StateCatalog.build().stream().filter(e -> e.category().equals(category)).map(StateCatalog.Entry::stack).toList());
            if (category.equals("红石与活塞")) expected.add(new ItemStack(TntEmitterMod.ITEM));
            List<ItemStack> shown = List.copyOf(tab.getDisplayItems());
            assertEquals(expected.size(), shown.size(), category);
            for (int i = 0; i < shown.size(); i++) assertTrue(ItemStack.isSameItemSameComponents(expected.get(i), shown.get(i)), category + " " + i);
        });
    }

    @Test
    void presetsDecodeAndVisibleLeavesBlockItemsOut() {
        Game.client();
        List<ItemStack> presets = Presets.build(Game.server().registryAccess());
        assertEquals(99, presets.size());
        assertEquals(List.of("water_block", "lava_block", "oil_block", "milk_block", "liquid_rubber_block"),
                presets.subList(0, 5).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        List<ItemStack> visible = Presets.visible(Game.server().registryAccess());
        assertEquals(presets.stream().filter(s -> !(s.getItem() instanceof BlockItem)).count(), visible.size());
        assertTrue(visible.stream().noneMatch(s -> s.getItem() instanceof BlockItem));
        assertTrue(visible.stream().allMatch(s -> s.has(DataComponents.CUSTOM_NAME)));
    }
}
