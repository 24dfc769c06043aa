/*
 * Drives two automated client checks from an end-of-tick handler, chosen by marker files in the
 * game directory. In audit mode the handler opens or creates a world and waits for it to settle.
 * It then renders every special stack in two display contexts and writes a PASS or FAIL report. In
 * test mode it creates a world and steps through a tick-driven sequence: REI, models,
 * translations, a creative give, placement and six light phases, ending on a visual screen. The
 * fields form one shared state machine: each tick resumes where the last one returned, and work
 * queued on the server thread is polled through futures instead of being waited on.
 */
package mireza.special;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.CompletableFuture;

import me.shedaniel.rei.api.client.registry.entry.EntryRegistry;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

/**
 * At most one of the two tick handlers is registered per run, so these fields are only ever driven
 * by one mode at a time.
 */
public final class SpecialClientTest implements ClientModInitializer {
    /**
     * started makes the title-screen world launch happen once; sent marks that the creative give
     * packet went out; done stops all further work once a result is written or a failure is
     * caught.
     */
    boolean started, sent, done;
    /**
     * Completed on the server thread by the placement contract, and also reused to carry a light
     * staging error, because it is joined on every later tick.
     */
    CompletableFuture<Void> placement;
    boolean modelsChecked;
    /**
     * lightStage counts phases 0 to 5; lightTicks counts ticks since the current phase was staged
     * and keeps counting while the client reading is retried.
     */
    int lightStage, lightTicks;
    /**
     * Set once the current phase's staging task has been queued on the server, so each phase is
     * staged a single time.
     */
    boolean lightStaged;
    /**
     * Server-side brightness read for the current phase; null until requested and reset to null
     * when the phase advances.
     */
    CompletableFuture<Integer> lightRead;
    /**
     * Shared tick counter; it only advances when the short-circuited conditions before its
     * increment are all false.
     */
    int ticks;
    @Override public void onInitializeClient() {
        var mc = Minecraft.getInstance();
        // Audit mode registers its handler and returns, so the special-test marker is ignored when
        // both markers exist.
        if (Files.exists(mc.gameDirectory.toPath().resolve("enable-special-model-audit.txt"))) {
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                if (!started && client.gui.screen() instanceof TitleScreen) {
                    var txt = client.gameDirectory.toPath().resolve("repair-existing-world.txt");
                    // With a repair marker, the trimmed file text is the name of the existing
                    // world to open, and the Runnable handed to openWorld stops the client when
                    // openWorld runs it; started is set first so the open is attempted once.
                    if (Files.exists(txt)) { started = true; try {
                        client.createWorldOpenFlows().openWorld(Files.readString(txt).trim(), () -> client.stop()); return;
                    } catch (Exception e) { throw new RuntimeException(e); } }
                    started = true;
                    var name = "SpecialModelAudit_" + System.currentTimeMillis();
                    var settings = new LevelSettings(name, GameType.CREATIVE, new LevelSettings.DifficultySettings(Difficulty.PEACEFUL, false, false), true, WorldDataConfiguration.DEFAULT);
                    // Fresh creative, peaceful world with a fixed seed and a
                    // millisecond-timestamped name, so separate runs create separate saves.
                    client.createWorldOpenFlows().createFreshLevel(name, settings, new WorldOptions(20261008L, false, false), WorldPresets::createNormalWorldDimensions, client.gui.screen());
                    return;
                }
                // ++ticks is reached only when not done and both level and player exist, so the
                // 100-tick settle delay counts in-world ticks; the audit proceeds on the 100th
                // such tick.
                if (done || client.level == null || client.player == null || ++ticks < 100) return;
                // While an enabled cobble-advancement test has written neither its checks file nor
                // its failure file, the audit keeps waiting; the next check does the same for the
                // bottled-liquid test.
                if (Files.exists(client.gameDirectory.toPath().resolve("enable-cobble-advancement-test.txt")) && !Files.exists(client.gameDirectory.toPath().resolve("cobble-advancement-checks.txt")) && !Files.exists(client.gameDirectory.toPath().resolve("cobble-advancement-failure.txt"))) return;
                if (Files.exists(client.gameDirectory.toPath().resolve("enable-bottled-liquid-test.txt")) && !Files.exists(client.gameDirectory.toPath().resolve("bottled-liquid-checks.txt")) && !Files.exists(client.gameDirectory.toPath().resolve("bottled-liquid-failure.txt"))) return;
                // done is set before any check so the audit runs once even if a check throws;
                // every outcome ends with a RESULT line as the report's last entry.
                done = true; var report = new java.util.ArrayList<String>();
                try {
                    CatalogExport.write(client.gameDirectory.toPath());
                    var all = new java.util.ArrayList<ItemStack>();
                    // Collected stacks are catalog entries, one stack per special block item, then
                    // the icon and picked forms of each catalog state.
                    for (var entry : StateCatalog.build()) all.add(entry.stack());
                    for (var item : SpecialItems.BLOCK_ITEMS.keySet()) all.add(new ItemStack(item));
                    for (var entry : StateCatalog.build()) { all.add(StateCatalog.iconStack(entry.state())); all.add(StateCatalog.pickedStack(entry.state(), ItemStack.EMPTY)); }
                    // Adds every possible state of mireza:heavy_water. If that block is not
                    // registered, nothing is added.
                    for (var block : BuiltInRegistries.BLOCK) if (BuiltInRegistries.BLOCK.getKey(block).toString().equals("mireza:heavy_water")) for (var state : block.getStateDefinition().getPossibleStates()) all.add(StateCatalog.iconStack(state));
                    // Each bottle must resolve to something other than AIR, which the code treats
                    // as the missing-id result, and must have a translated name; a raw key
                    // starting with item. fails the audit.
                    for (String path : java.util.List.of("heavy_water_bottle", "milk_bottle", "oil_bottle", "liquid_rubber_bottle")) { var bottle = BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.fromNamespaceAndPath("mireza", path)); if (bottle == net.minecraft.world.item.Items.AIR) throw new AssertionError("Missing bottle " + path); var stack = new ItemStack(bottle); all.add(stack); if (stack.getHoverName().getString().startsWith("item.")) throw new AssertionError("Untranslated bottle " + path); }
                    // Decodes a stack using an older special item id and an item_model component;
                    // getOrThrow turns a decode failure into a FAIL result, and the decoded stack
                    // joins the render checks.
                    var oldStack = ItemStack.CODEC.parse(client.level.registryAccess().createSerializationContext(com.mojang.serialization.JsonOps.INSTANCE), com.google.gson.JsonParser.parseString("{\"id\":\"mireza_special:block_astrarifle_heavy_water\",\"count\":1,\"components\":{\"minecraft:item_model\":\"mireza_special:states/astrarifle/heavy_water\"}}")).getOrThrow();
                    all.add(oldStack); report.add("PASS old special inventory ID and item-model components decode");
                    for (var block : BuiltInRegistries.BLOCK) if (BuiltInRegistries.BLOCK.getKey(block).toString().equals("mireza:rotated_vertical_smooth_stone_slab")) for (var state : block.getStateDefinition().getPossibleStates()) all.add(StateCatalog.iconStack(state));
                    // Each stack is resolved in GUI and first-person right hand; an empty render
                    // state, no particle material, or a sprite named missingno counts as a missing
                    // baked model. RandomSource seeded with 0 makes the picked material
                    // repeatable.
                    for (var stack : all) for (var display : java.util.List.of(ItemDisplayContext.GUI, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) { var state = new net.minecraft.client.renderer.item.ItemStackRenderState(); client.getItemModelResolver().updateForLiving(state, stack, display, client.player); var material = state.pickParticleMaterial(RandomSource.create(0)); if (state.isEmpty() || material == null || material.sprite().contents().name().toString().contains("missingno")) throw new AssertionError("Missing baked model: " + stack + " " + display); report.add("PASS " + stack.getHoverName().getString() + " " + display); }
                    // Fails if any catalog entry is still a brewing stand state.
                    if (StateCatalog.build().stream().anyMatch(entry -> entry.state().getBlock() instanceof net.minecraft.world.level.block.BrewingStandBlock)) throw new AssertionError("Brewing presets remain"); report.add("PASS special brewing presets removed");
                    if (Files.exists(client.gameDirectory.toPath().resolve("enable-spectator-scroll-checks.txt"))) SpectatorScrollChecks.run(client, report);
                    report.add("RESULT: PASS");
                } catch (Throwable e) { report.add("RESULT: FAIL " + e); }
                // The repair preview opens only when its marker exists and the report ends in
                // RESULT: PASS; otherwise the client stops, including after a failure.
                try { Files.write(client.gameDirectory.toPath().resolve("special-model-audit.txt"), report);}catch(Exception e){throw new RuntimeException(e);} if (Files.exists(client.gameDirectory.toPath().resolve("enable-repair-preview.txt")) && report.getLast().equals("RESULT: PASS")) client.gui.setScreen(new RepairPreviewScreen()); else client.stop();
            });
            return;
        }
        // Test mode needs its own marker; without it no handler is registered at all.
        if (!Files.exists(mc.gameDirectory.toPath().resolve("enable-special-test.txt"))) return;
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Any Throwable in the sequence, including a CompletionException from a joined future,
            // lands in the catch, which ends the run.
            try {
                if (!started && client.gui.screen() instanceof TitleScreen) {
                    // State export alone writes the catalog and stops the client before any world
                    // is created.
                    if (Files.exists(client.gameDirectory.toPath().resolve("enable-state-export.txt"))) {
                        CatalogExport.write(client.gameDirectory.toPath());
                        started = true;
                        client.stop();
                        return;
                    }
                    started = true;
                    var name = "SpecialItems_" + System.currentTimeMillis();
                    var settings = new LevelSettings(name, GameType.CREATIVE, new LevelSettings.DifficultySettings(Difficulty.PEACEFUL, false, false), true, WorldDataConfiguration.DEFAULT);
                    client.createWorldOpenFlows().createFreshLevel(name, settings, new WorldOptions(20261008L, false, false), WorldPresets::createNormalWorldDimensions, client.gui.screen());
                }
                // While the world loads, the current screen class is logged every 100 ticks; ticks
                // counted here carry into the 200-tick wait below, so that wait can end sooner
                // after the world appears.
                if (started && !done && client.level == null && ++ticks % 100 == 0) SpecialItems.LOG.info("Special test waiting at {}", client.gui.screen().getClass().getName());
                if (client.level == null || client.player == null || done || ++ticks < 200) return;
                var registry = EntryRegistry.getInstance();
                // Checks wait out REI reloads so alreadyContain sees a complete entry list.
                if (registry.isReloading()) return;
                var presets = Presets.build(client.level.registryAccess());
                for (var preset : Presets.visible(client.level.registryAccess()))
                    if (!registry.alreadyContain(EntryStacks.of(preset)))
                        throw new AssertionError("Visible preset missing");
                if (!SpecialJadePlugin.REGISTERED)
                    throw new AssertionError("Jade icon plugin not registered");
                for (var item : SpecialItems.BLOCK_ITEMS.keySet()) {
                    var itemId = BuiltInRegistries.ITEM.getKey(item);
                    // Looks for the item model definition at namespace:items/path.json; for
                    // example mireza_special:block_mireza_heavy_water maps to
                    // mireza_special:items/block_mireza_heavy_water.json.
                    var model = net.minecraft.resources.Identifier.fromNamespaceAndPath(itemId.getNamespace(), "items/" + itemId.getPath() + ".json");
                    if (client.getResourceManager().getResource(model).isEmpty()) throw new AssertionError("Missing compatibility item model: " + itemId);
                    if (new ItemStack(item).getHoverName().getString().startsWith("item.")) throw new AssertionError("Missing compatibility item name: " + itemId);
                }
                var catalog = StateCatalog.build();
                // Model rendering is checked once, but the REI, translation and count checks after
                // this block repeat on every tick that gets this far.
                if (!modelsChecked) {
                    var display = new java.util.ArrayList<ItemStack>(); display.addAll(SpecialItems.BLOCK_ITEMS.keySet().stream().map(ItemStack::new).toList());
                    for (var entry : catalog) display.add(StateCatalog.pickedStack(entry.state(), ItemStack.EMPTY));
                    // SpecialItems registers items for piston and sticky piston through its preset
                    // set, so orElseThrow finds each one here. Each stack carries the block-state
                    // property extended=true, so that state must also resolve to a baked model.
                    for (var block : java.util.List.of(net.minecraft.world.level.block.Blocks.PISTON, net.minecraft.world.level.block.Blocks.STICKY_PISTON)) {
                        var item = SpecialItems.BLOCK_ITEMS.entrySet().stream().filter(entry -> entry.getValue() == block).findFirst().orElseThrow().getKey();
                        var legacy = new ItemStack(item);
                        legacy.set(DataComponents.BLOCK_STATE, new net.minecraft.world.item.component.BlockItemStateProperties(java.util.Map.of("extended", "true")));
                        display.add(legacy);
                    }
                    for (var stack : display) for (var context : java.util.List.of(ItemDisplayContext.GUI, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) {
                        var state = new net.minecraft.client.renderer.item.ItemStackRenderState();
                        client.getItemModelResolver().updateForLiving(state, stack, context, client.player);
                        var material = state.pickParticleMaterial(RandomSource.create(0));
                        if (state.isEmpty() || material == null || material.sprite().contents().name().toString().contains("missingno")) throw new AssertionError("Missing baked model: " + stack + " display=" + context);
                    }
                    modelsChecked = true;
                }
                var array = new com.google.gson.JsonArray();
                // catalog-list.json is rewritten on every pass with each entry's block id, hover
                // name and block-state properties.
                for (var entry : catalog) {
                    var object = new com.google.gson.JsonObject();
                    object.addProperty("block", BuiltInRegistries.BLOCK.getKey(entry.state().getBlock()).toString());
                    object.addProperty("name", entry.stack().getHoverName().getString());
                    object.addProperty("properties", entry.stack().get(DataComponents.BLOCK_STATE).properties().toString());
                    array.add(object);
                }
                Files.writeString(client.gameDirectory.toPath().resolve("catalog-list.json"), array.toString());
                for (var entry : catalog)
                    if (!registry.alreadyContain(EntryStacks.of(entry.stack())))
                        throw new AssertionError("State missing in REI: " + entry.state());
                for (var entry : catalog)
                    if (entry.stack().getHoverName().getString().contains("state.mireza."))
                        throw new AssertionError("Missing state translation");
                // Counts REI stacks of the shared state item; any count other than the catalog
                // size fails, e.g. 41 REI entries for 40 catalog states.
                var stateCount = registry.getEntryStacks().filter(entry -> {
                    var value = entry.getValue();
                    return value instanceof ItemStack stack && stack.is(SpecialItems.STATE_ITEM);
                }).count();
                if (stateCount != catalog.size())
                    throw new AssertionError("Duplicate states " + stateCount + " != " + catalog.size());
                // The first pass sends a creative-mode add of preset 36 into menu slot 36, then
                // sets ticks to 190 so the ++ticks < 200 wait returns for nine ticks and checks
                // resume on the tenth.
                if (!sent) {
                    client.gameMode.handleCreativeModeItemAdd(presets.get(36), 36);
                    sent = true;
                    ticks = 190;
                    return;
                }
                var server = client.getSingleplayerServer();
                var player = server.getPlayerList().getPlayer(client.player.getUUID());
                // The server-side stack at inventory index 0 must match the preset in item and
                // components; this comparison runs only while placement is still null.
                if (placement == null && !ItemStack.isSameItemSameComponents(player.getInventory().getItem(0), presets.get(36)))
                    throw new AssertionError("Creative give lost components");
                // Placement checks run on the server thread; the client polls isDone each tick
                // instead of blocking its own thread.
                if (placement == null) {
                    placement = new CompletableFuture<>();
                    server.execute(() -> {
                        try {
                            PlacementContracts.verify(player);
                            placement.complete(null);
                        } catch (Throwable e) {
                            placement.completeExceptionally(e);
                        }
                    });
                    return;
                } else if (!placement.isDone()) return;
                // join rethrows a placement failure, or a light staging failure stored in
                // placement, on the next tick that reaches it.
                placement.join();
                // Each of the six phases is staged on the server, waits 100 ticks, reads server
                // brightness once, then compares client brightness.
                if (lightStage < 6) {
                    if (!lightStaged) {
                        var phase = lightStage;
                        server.execute(() -> {
                            try {
                                LightContracts.stage(player, phase);
                            } catch (Throwable error) {
                                // A staging error is stored as a failed placement future so the
                                // next tick's join reports it.
                                placement = new CompletableFuture<>();
                                placement.completeExceptionally(error);
                            }
                        });
                        lightStaged = true;
                        lightTicks = 0;
                        return;
                    }
                    if (++lightTicks < 100) return;
                    if (lightRead == null) {
                        lightRead = new CompletableFuture<>();
                        var phase = lightStage;
                        server.execute(() -> lightRead.complete(LightContracts.brightness(player, phase)));
                        return;
                    }
                    if (!lightRead.isDone()) return;
                    var light = lightRead.join();
                    // expected light level for each staged phase
                    var expected = switch (lightStage) {
                        case 0 -> 14;
                        case 1, 2, 5 -> 0;
                        case 3 -> 13;
                        // Phases run 0 to 5, so the default case covers only phase 4.
                        default -> 15;
                    };
                    if (light != expected)
                        throw new AssertionError("Light phase " + lightStage + ": " + light + " expected " + expected);
                    // The client reading uses block light at (33,240,32) for phases 0 and 1 and at
                    // (32,240,32) for phases 2 and 3, and sky light at (64,224,32) for phases 4
                    // and 5.
                    var clientLight = client.level.getBrightness(lightStage < 4 ? LightLayer.BLOCK : LightLayer.SKY,
                            lightStage < 2 ? new BlockPos(33, 240, 32) : lightStage < 4 ? new BlockPos(32, 240, 32) : new BlockPos(64, 224, 32));
                    // A client mismatch is retried until lightTicks reaches 500, about 400 ticks
                    // past the 100-tick wait; the server value is not read again.
                    if (clientLight != expected && lightTicks < 500) return;
                    if (clientLight != expected)
                        throw new AssertionError("Client light phase " + lightStage + ": " + clientLight + " expected " + expected + " player=" + client.player.blockPosition() + " loaded=" + client.level.hasChunk(2, 2) + " state=" + client.level.getBlockState(new BlockPos(32, 240, 32)));
                    // Appends one PASS line per phase; the file is never truncated here, so lines
                    // already in it remain.
                    Files.writeString(client.gameDirectory.toPath().resolve("light-checks.txt"),
                            "PASS phase " + lightStage + " light=" + light + "\n",
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    lightStage++;
                    lightStaged = false;
                    lightRead = null;
                    return;
                }
                // The summary is written only after all six light phases have passed.
                Files.writeString(client.gameDirectory.toPath().resolve("client-checks.json"),
                        "{\"result\":\"PASS\",\"rei_presets\":" + Presets.visible(client.level.registryAccess()).size()
                                + ",\"hidden_block_items\":" + catalog.size() + ",\"creative_give_packet\":true}");
                done = true;
                // The client keeps running on the visual screen; done keeps this handler from
                // doing anything further.
                client.gui.setScreen(new VisualContractsScreen());
            } catch (Throwable e) {
                done = true;
                SpecialItems.LOG.error("SPECIAL_CLIENT_FAIL", e);
                // A failure while writing the failure text is ignored so client.stop still runs.
                try { Files.writeString(client.gameDirectory.toPath().resolve("client-failure.txt"), e.toString()); } catch (Exception ignored) {}
                client.stop();
            }
        });
    }
}
