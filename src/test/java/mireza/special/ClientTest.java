/*
 * Checks the mod's client behaviour in two ways. Most tests drive the one client that
 * Game.client() loads in this JVM and joins to a creative world. The last three start a whole
 * client in its own JVM through runClient and read the files it leaves in a temporary game
 * directory. Every in-JVM test shares that client, so each test that changes the game mode, scroll
 * options, flying speed, open screen or connection puts it back in a finally block.
 */
package mireza.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.shedaniel.rei.api.client.registry.entry.EntryRegistry;
import me.shedaniel.rei.api.common.util.EntryStacks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.ui.Element;
import snownee.jade.api.ui.JadeUI;

import mireza.special.mixin.ScrollTestMouseAccess;

/** The client with the mod: spectator flight speed, Jade's icon, REI's list and the client check modes. */
class ClientTest {
    /**
     * Plain text of the hud's current overlay message; the flight-speed checks read it right after
     * a scroll, for example a speed of 0.06 showing as 120%.
     */
    private static String overlay() { return Game.client().gui.hud.getOverlayMessage().getString(); }

    /**
     * Counts REI entries holding an ItemStack with the same item and components as stack; entries
     * of other types never match, and a count of 0 or 1 is how the tests tell a hidden stack from
     * one listed once.
     */
    private static long count(EntryRegistry registry, ItemStack stack) {
        return registry.getEntryStacks().filter(e -> e.getValue() instanceof ItemStack s && ItemStack.isSameItemSameComponents(s, stack)).count();
    }

    /**
     * Creates each marker as an empty file in dir, then runs the client main there with no extra
     * class path or JVM arguments and returns its captured output; Files.createFile throws on an
     * existing file, so each marker name may appear once.
     */
    private static String runClient(Path dir, String... markers) throws Exception {
        for (String marker : markers) Files.createFile(dir.resolve(marker));
        return Game.run(dir, "", "net.minecraft.client.main.Main", List.of(), "--gameDir", dir.toString());
    }

    /**
     * SpectatorScrollChecks.run adds one row per check and must leave the overlay at 110%; closing
     * the spectator menu even when a check throws keeps it from staying open on the shared client.
     */
    @Test
    void spectatorScrollChangesFlightSpeedOnlyWhereItShould() {
        Minecraft client = Game.client();
        List<String> rows = new ArrayList<>();
        try {
            SpectatorScrollChecks.run(client, rows);
        } finally {
            client.gui.hud.getSpectatorGui().close();
        }
        assertEquals(11, rows.size(), rows.toString());
        assertEquals("旁观飞行速度：110％", overlay());
    }

    /**
     * The speed starts at 0.05 and each scroll step is worth 0.005. Discrete mode counts the 0.25
     * scroll as one step times sensitivity 2, so 0.05 + 0.010 = 0.06. Smooth mode uses the amount
     * itself, -3 × 0.5 = -1.5 steps, so 0.06 - 0.0075 = 0.0525. With the mouse released, a further
     * scroll leaves 0.0525 as it was.
     */
    @Test
    void scrollStepsFollowTheScrollOptionsAndNeedAGrabbedMouse() {
        Minecraft client = Game.client();
        var abilities = client.player.getAbilities();
        long window = client.getWindow().handle();
        // Saved so the finally block can hand the original mode back through the same packet
        // handler.
        GameType mode = client.player.gameMode();
        try {
            client.getConnection().handleGameModeChange(client.player.getUUID(), GameType.SPECTATOR);
            client.gui.setScreen(null);
            abilities.setFlyingSpeed(0.05F);
            // Discrete scrolling: a scroll of any size is one step, times the sensitivity.
            client.options.discreteMouseScroll().set(true);
            client.options.mouseWheelSensitivity().set(2.0);
            client.mouseHandler.onScroll(window, 0.0, 0.25);
            assertEquals(0.06F, abilities.getFlyingSpeed(), 1e-6F);
            assertEquals("旁观飞行速度：120％", overlay());
            // Smooth scrolling: the scroll's own size counts.
            client.options.discreteMouseScroll().set(false);
            client.options.mouseWheelSensitivity().set(0.5);
            client.mouseHandler.onScroll(window, 0.0, -3.0);
            assertEquals(0.0525F, abilities.getFlyingSpeed(), 1e-6F);
            assertEquals("旁观飞行速度：105％", overlay());
            ((ScrollTestMouseAccess) client.mouseHandler).mireza$setMouseGrabbed(false);
            client.mouseHandler.onScroll(window, 0.0, 1.0);
            assertEquals(0.0525F, abilities.getFlyingSpeed(), 1e-6F);
        } finally {
            client.getConnection().handleGameModeChange(client.player.getUUID(), mode);
            client.options.discreteMouseScroll().set(false);
            client.options.mouseWheelSensitivity().set(1.0);
            abilities.setFlyingSpeed(0.05F);
            client.gui.setScreen(null);
        }
    }

    /**
     * Given stone's item element as the current icon, Jade's lookup must swap in StateCatalog's
     * icon stack for piston head, water and piston, and must return that very element for stone.
     */
    @Test
    void jadeShowsTheStateIconForBlocksWithoutAPlainItem() {
        Game.client();
        assertTrue(SpecialJadePlugin.REGISTERED);
        Element current = JadeUI.item(new ItemStack(Items.STONE));
        for (BlockState state : List.of(Blocks.PISTON_HEAD.defaultBlockState(), Blocks.WATER.defaultBlockState(), Blocks.PISTON.defaultBlockState())) {
            ItemStack icon = IWailaClientRegistration.INSTANCE.getIcon(state, current).item();
            assertTrue(ItemStack.isSameItemSameComponents(StateCatalog.iconStack(state), icon), state + " " + icon);
        }
        assertSame(current, IWailaClientRegistration.INSTANCE.getIcon(Blocks.STONE.defaultBlockState(), current));
    }

    /**
     * After a REI reload, each registered item except air appears once, and special block items
     * and the state item appear not at all. Every visible preset and every catalogue stack then
     * appear once, and the final total shows nothing else is listed.
     */
    @Test
    void reiListsEveryOtherItemOnceThenPresetsAndStates() {
        Minecraft client = Game.client();
        client.reloadRei();
        EntryRegistry registry = EntryRegistry.getInstance();
        long expected = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) continue;
            boolean hidden = SpecialItems.BLOCK_ITEMS.containsKey(item) || item == SpecialItems.STATE_ITEM;
            assertEquals(hidden ? 0 : 1, count(registry, new ItemStack(item)), item.toString());
            if (!hidden) expected++;
        }
        assertTrue(registry.getEntryStacks().noneMatch(e -> SpecialItems.BLOCK_ITEMS.containsKey(((ItemStack) e.getValue()).getItem())));
        List<ItemStack> presets = Presets.visible(client.getConnection().registryAccess());
        for (ItemStack preset : presets) assertEquals(1, count(registry, preset), preset.toString());
        for (StateCatalog.Entry entry : StateCatalog.build()) assertEquals(1, count(registry, entry.stack()), entry.state().toString());
        assertEquals(expected + presets.size() + StateCatalog.build().size(), registry.getEntryStacks().count());
    }

    /**
     * A fresh registry starts with four stacks: the first preset, the first catalogue stack, stone
     * and a bare state item. Without a connection registerEntries leaves all four. With one, it
     * removes the preset and the bare state item and keeps one of each of the others.
     */
    @Test
    void reiRebuildDropsEveryStackOfSpecialItemsAndWaitsForAConnection() throws Exception {
        Minecraft client = Game.client();
        ItemStack namedWater = Presets.build(client.getConnection().registryAccess()).getFirst();
        ItemStack oldState = StateCatalog.build().getFirst().stack(), stone = new ItemStack(Items.STONE);
        EntryRegistry registry = new EntryRegistry();
        for (ItemStack stack : List.of(namedWater, oldState, stone, new ItemStack(SpecialItems.STATE_ITEM))) registry.addEntry(EntryStacks.of(stack));
        // REI also reloads before any world is joined: then nothing changes.
        var connection = Minecraft.class.getDeclaredField("connection");
        connection.setAccessible(true);
        Object joined = connection.get(client);
        connection.set(client, null);
        try {
            new SpecialReiPlugin().registerEntries(registry);
        } finally {
            connection.set(client, joined);
        }
        assertEquals(4, registry.getEntryStacks().count());
        new SpecialReiPlugin().registerEntries(registry);
        assertEquals(0, count(registry, namedWater));
        assertEquals(0, count(registry, new ItemStack(SpecialItems.STATE_ITEM)));
        assertEquals(1, count(registry, oldState));
        assertEquals(1, count(registry, stone));
    }

    /**
     * The preview screen must survive 34 client ticks and be replaced by the advancements screen
     * on the 35th.
     */
    @Test
    void repairPreviewBuildsItsStacksAndHandsOverToTheAdvancementsAfter35Ticks() {
        Minecraft client = Game.client();
        try {
            client.gui.setScreen(new RepairPreviewScreen());
            for (int tick = 0; tick < 34; tick++) client.tick();
            assertTrue(client.gui.screen() instanceof RepairPreviewScreen);
            client.tick();
            assertTrue(client.gui.screen() instanceof AdvancementsScreen, String.valueOf(client.gui.screen()));
        } finally {
            client.gui.setScreen(null);
        }
    }

    /**
     * With both markers the client writes all-block-states.json, an array of objects with an id
     * and a states array; the piston's 12 states are its 6 facings times extended true or false.
     */
    @Test
    void stateExportWritesEveryBlockStateAtTheTitleScreenAndStops(@TempDir Path dir) throws Exception {
        String log = runClient(dir, "enable-special-test.txt", "enable-state-export.txt");
        var blocks = JsonParser.parseString(Files.readString(dir.resolve("all-block-states.json"))).getAsJsonArray();
        var ids = blocks.asList().stream().map(b -> b.getAsJsonObject().get("id").getAsString()).toList();
        assertTrue(ids.containsAll(List.of("minecraft:air", "mireza:heavy_water", "mireza_special:dry_kelp")), log);
        assertEquals(12, blocks.get(ids.indexOf("minecraft:piston")).getAsJsonObject().getAsJsonArray("states").size());
        assertFalse(Files.exists(dir.resolve("client-failure.txt")), log);
    }

    /**
     * Without the export marker the state file must be absent; the failure goes to
     * client-failure.txt and the fail marker to the log.
     */
    @Test
    void clientSpecialTestCreatesAWorldAndReportsTheFirstCheckThatNeedsTheRealGame(@TempDir Path dir) throws Exception {
        String log = runClient(dir, "enable-special-test.txt");
        assertTrue(log.contains("SPECIAL_CLIENT_FAIL"), log);
        // The REI, Jade, item model definition and item name checks pass; the item renderer is the real game's.
        assertTrue(Files.readString(dir.resolve("client-failure.txt")).startsWith("java.lang.AssertionError: Missing baked model: "));
        assertFalse(Files.exists(dir.resolve("all-block-states.json")));
    }

    @Test
    void modelAuditExportsStatesAndReportsTheFirstCheckThatNeedsTheRealGame(@TempDir Path dir) throws Exception {
        // The audit marker alone also exports block states; the report's first line is the decode
        // check and its last line the overall result.
        String log = runClient(dir, "enable-special-model-audit.txt");
        assertTrue(Files.exists(dir.resolve("all-block-states.json")), log);
        // The old heavy-water id decodes; the item renderer is the real game's.
        List<String> report = Files.readAllLines(dir.resolve("special-model-audit.txt"));
        assertEquals("PASS old special inventory ID and item-model components decode", report.getFirst(), log);
        assertTrue(report.getLast().startsWith("RESULT: FAIL java.lang.AssertionError: Missing baked model: "), report.getLast());
    }
}
