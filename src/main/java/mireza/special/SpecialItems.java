/*
 * Registers blocks and items in a fixed order during mod initialization, then, when a system
 * property is set, checks preset contracts once the server starts. With the mireza mod loaded, it
 * first requires that mod's liquid classes to be present. It registers four dry plant blocks with
 * properties copied from vanilla kelp and seagrass, plus the shared state item. It then scans the
 * block registry as it stands, including the four new blocks, and records every special item it
 * registers in BLOCK_ITEMS, which the client tests read.
 */
package mireza.special;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the dry plant blocks and the shared state item. It also registers one mireza_special
 * item for each block that has no block item of its own.
 */
public final class SpecialItems implements ModInitializer {
    /**
     * Null until onInitialize registers it; the client test counts REI stacks of this item against
     * the catalog size.
     */
    public static net.minecraft.world.item.Item STATE_ITEM;
    /**
     * Each registered special item mapped to its block; LinkedHashMap keeps the block-registry
     * scan order, so readers iterate items in registration order.
     */
    public static final Map<net.minecraft.world.item.Item, Block> BLOCK_ITEMS = new LinkedHashMap<>();
    public static final Logger LOG = LoggerFactory.getLogger("mireza_special_items");

    @Override public void onInitialize() {
        // With mireza installed, startup fails here if its liquid classes are absent.
        if (FabricLoader.getInstance().isModLoaded("mireza")) {
            try {
                Class.forName("dev.astra.rifle.Oil");
                Class.forName("dev.astra.rifle.PourableLiquids");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Installed modern mod is missing its liquid definitions", e);
            }
        }
        var dryKelpId = Identifier.fromNamespaceAndPath("mireza_special", "dry_kelp");
        // ofFullCopy takes every property of the vanilla block, and setId uses the same id the
        // block is registered under.
        var dryKelpProps = BlockBehaviour.Properties.ofFullCopy(Blocks.KELP).setId(ResourceKey.create(Registries.BLOCK, dryKelpId));
        Registry.register(BuiltInRegistries.BLOCK, dryKelpId, new DryKelp(dryKelpProps));
        var dryKelpPlantId = Identifier.fromNamespaceAndPath("mireza_special", "dry_kelp_plant");
        var dryKelpPlantProps = BlockBehaviour.Properties.ofFullCopy(Blocks.KELP_PLANT).setId(ResourceKey.create(Registries.BLOCK, dryKelpPlantId));
        Registry.register(BuiltInRegistries.BLOCK, dryKelpPlantId, new DryKelpPlant(dryKelpPlantProps));
        var drySeagrassId = Identifier.fromNamespaceAndPath("mireza_special", "dry_seagrass");
        var drySeagrassProps = BlockBehaviour.Properties.ofFullCopy(Blocks.SEAGRASS).setId(ResourceKey.create(Registries.BLOCK, drySeagrassId));
        Registry.register(BuiltInRegistries.BLOCK, drySeagrassId, new DrySeagrass(drySeagrassProps));
        var dryTallSeagrassId = Identifier.fromNamespaceAndPath("mireza_special", "dry_tall_seagrass");
        var dryTallSeagrassProps = BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_SEAGRASS).setId(ResourceKey.create(Registries.BLOCK, dryTallSeagrassId));
        Registry.register(BuiltInRegistries.BLOCK, dryTallSeagrassId, new DryTallSeagrass(dryTallSeagrassProps));
        mireza.special.tnt.TntEmitterMod.initialize();
        var stateId = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("mireza_special", "state_block"));
        STATE_ITEM = Registry.register(BuiltInRegistries.ITEM, stateId,
                new StateBlockItem(new net.minecraft.world.item.Item.Properties().setId(stateId)));
        // The scan sees only blocks already in the registry at this point, including the dry
        // plants above.
        for (var block : BuiltInRegistries.BLOCK) {
            var id = BuiltInRegistries.BLOCK.getKey(block);
            // The three air blocks never get an item.
            if (block == Blocks.AIR || block == Blocks.CAVE_AIR || block == Blocks.VOID_AIR) continue;
            // These five vanilla blocks get a special item even though they have block items of
            // their own; the client test looks up the piston and sticky piston items by their
            // block.
            boolean statePreset = java.util.Set.of(
                    "minecraft:piston", "minecraft:sticky_piston", "minecraft:end_portal_frame",
                    "minecraft:redstone_torch", "minecraft:redstone_lamp"
            ).contains(id.toString());
            // Any other block is skipped when its item is a BlockItem placing that very block; a
            // block whose item places a different block still gets one.
            if (!statePreset && block.asItem() instanceof BlockItem item && item.getBlock() == block) continue;
            // && binds tighter than ||, and the ternary applies to the whole condition. For
            // example, minecraft:water becomes water_block, while mireza:heavy_water becomes
            // block_mireza_heavy_water.
            String path = id.getNamespace().equals("minecraft") && (id.getPath().equals("water") || id.getPath().equals("lava"))
                    || id.getNamespace().equals("mireza") && java.util.Set.of("oil", "milk", "liquid_rubber").contains(id.getPath())
                    ? id.getPath() + "_block" : "block_" + id.getNamespace() + "_" + id.getPath();
            // Every special item is registered in the mireza_special namespace.
            var itemId = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("mireza_special", path));
            var registered = Registry.register(BuiltInRegistries.ITEM, itemId,
                    new SpecialBlockItem(block, new net.minecraft.world.item.Item.Properties().setId(itemId)));
            BLOCK_ITEMS.put(registered, block);
        }
        SpecialLighting.initialize();
        StateTabs.register();
        // Boolean.getBoolean is true only when the system property equals true, ignoring case.
        if (Boolean.getBoolean("mireza.specialItemsTest")) {
            ServerLifecycleEvents.SERVER_STARTED.register(server -> {
                try {
                    PresetContracts.verify(server);
                    LOG.info("SPECIAL_ITEMS_NATIVE_PASS");
                } catch (Throwable error) {
                    LOG.error("SPECIAL_ITEMS_NATIVE_FAIL", error);
                } finally {
                    // halt(false) in finally stops the server after the check, whether it passed
                    // or failed.
                    server.halt(false);
                }
            });
        }
    }
}
