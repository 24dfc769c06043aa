/*
 * Checks that the preset item stacks and block data survive serialization and meet fixed
 * expectations, and writes several JSON reports. It first dumps every registered block with every
 * possible state, each property value lowercased, to all-block-states.json. It then loads the
 * presets through Presets.build and checks each one. Each preset must be non-empty and named, and
 * must survive both a JSON codec round trip and a network stream round trip. Positional checks
 * require the first five to be liquid source blocks and entry 36 to carry Sharpness 255. The
 * Path.of outputs are relative to the working directory, and native-checks.json is written only
 * when every check passes.
 */
package mireza.special;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class PresetContracts {
    public static void verify(MinecraftServer server) throws Exception {
        RegistryAccess.Frozen registries = server.registryAccess();
        RegistryOps<JsonElement> codecOps = registries.createSerializationContext(JsonOps.INSTANCE);
        StateCatalog.build();
        JsonArray allBlockStates = new JsonArray();
        // Lists each state as an object mapping property names to lowercased values, so a block
        // with no properties yields one empty object.
        for (Block candidate : BuiltInRegistries.BLOCK) {
            JsonObject blockReport = new JsonObject();
            blockReport.addProperty("id", BuiltInRegistries.BLOCK.getKey(candidate).toString());
            JsonArray states = new JsonArray();
            for (BlockState blockState : candidate.getStateDefinition().getPossibleStates()) {
                JsonObject stateObject = new JsonObject();
                for (Property<?> property : blockState.getProperties()) {
                    stateObject.addProperty(property.getName(), blockState.getValue(property).toString().toLowerCase());
                }
                states.add(stateObject);
            }
            blockReport.add("states", states);
            allBlockStates.add(blockReport);
        }
        Files.writeString(Path.of("all-block-states.json"), allBlockStates.toString());
        List<ItemStack> presets = Presets.build(registries);
        // The preset list must hold exactly 99 entries, because the index-based checks below rely
        // on fixed positions.
        if (presets.size() != 99) throw new AssertionError("Missing presets");
        int checks = 0;
        for (ItemStack preset : presets) {
            if (preset.isEmpty() || !preset.has(DataComponents.CUSTOM_NAME)) throw new AssertionError("Empty or unnamed preset");
            // Encodes to JSON and parses back with registry-aware ops, so registry references such
            // as enchantments resolve; getOrThrow turns codec errors into exceptions.
            ItemStack decoded = ItemStack.CODEC.parse(codecOps, ItemStack.CODEC.encodeStart(codecOps, preset).getOrThrow()).getOrThrow();
            if (!ItemStack.isSameItemSameComponents(preset, decoded)) throw new AssertionError("Lost item components");
            // Release in the finally block frees the Netty buffer even when the comparison throws.
            RegistryFriendlyByteBuf packetBuffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
            try {
                ItemStack.STREAM_CODEC.encode(packetBuffer, preset);
                ItemStack decodedPacket = ItemStack.STREAM_CODEC.decode(packetBuffer);
                if (!ItemStack.isSameItemSameComponents(preset, decodedPacket)) throw new AssertionError("Lost creative packet components");
            } finally {
                packetBuffer.release();
            }
            // Counts three checks per preset: present and named, JSON round trip, packet round
            // trip. With 99 presets the final total is 297 + 5 + 1 = 303.
            checks += 3;
        }
        // Positions 0 to 4 must be block items whose block is a LiquidBlock with a source default
        // fluid.
        for (int index = 0; index < 5; index++) {
            Item presetItem = presets.get(index).getItem();
            if (!(presetItem instanceof BlockItem blockItem)
                    || !(blockItem.getBlock() instanceof LiquidBlock)
                    || !blockItem.getBlock().defaultBlockState().getFluidState().isSource()) {
                throw new AssertionError("Not a liquid source block item");
            }
            checks++;
        }
        // Position 36 must carry Sharpness at level 255.
        ItemStack sharpness = presets.get(36);
        if (EnchantmentHelper.getItemEnchantmentLevel(
                registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SHARPNESS),
                sharpness) != 255) {
            throw new AssertionError("Sharpness level lost");
        }
        checks++;
        JsonArray itemToBlock = new JsonArray();
        for (Map.Entry<Item, Block> entry : SpecialItems.BLOCK_ITEMS.entrySet()) {
            JsonObject mapping = new JsonObject();
            mapping.addProperty("item", BuiltInRegistries.ITEM.getKey(entry.getKey()).toString());
            mapping.addProperty("block", BuiltInRegistries.BLOCK.getKey(entry.getValue()).toString());
            mapping.addProperty("translation", entry.getValue().getDescriptionId());
            itemToBlock.add(mapping);
        }
        Files.writeString(Path.of("block-items.json"), itemToBlock.toString());
        // The PASS file is written only after every assertion above has succeeded.
        Files.writeString(Path.of("native-checks.json"),
                "{\"result\":\"PASS\",\"presets\":" + presets.size() + ",\"checks\":" + checks + "}");
    }
}
